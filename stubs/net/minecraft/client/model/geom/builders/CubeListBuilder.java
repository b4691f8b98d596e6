// Plain stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder (the boxes of one part).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public final class CubeListBuilder {
    private final List<Box> boxes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        return m_171488_(x, y, z, w, h, d, new CubeDeformation(0.0F));
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation deformation) {
        boxes.add(new Box(u, v, x, y, z, w, h, d, deformation.grow()));
        return this;
    }

    /**
     * Minecraft's baking maps each face to its own texture region, but here each cube keeps only
     * its offset divided by the texture size.
     */
    List<ModelPart.Cube> bake(int texWidth, int texHeight) {
        return boxes.stream().map(b -> new ModelPart.Cube(b.x - b.grow, b.y - b.grow, b.z - b.grow,
                b.x + b.w + b.grow, b.y + b.h + b.grow, b.z + b.d + b.grow, (float) b.u / texWidth, (float) b.v / texHeight)).toList();
    }

    private record Box(int u, int v, float x, float y, float z, float w, float h, float d, float grow) {}
}
