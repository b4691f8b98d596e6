// Plain stand-in for Minecraft's net.minecraft.client.model.geom.builders.PartDefinition (a part before baking).
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public final class PartDefinition {
    private final CubeListBuilder cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(CubeListBuilder cubes, PartPose pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes, pose);
        // Replacing an existing name drops the old part's children here, whereas Minecraft moves
        // them onto the new part.
        children.put(name, child);
        return child;
    }

    public ModelPart bake(int texWidth, int texHeight) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake(texWidth, texHeight)));
        ModelPart part = new ModelPart(cubes.bake(texWidth, texHeight), baked);
        part.f_104200_ = pose.x();
        part.f_104201_ = pose.y();
        part.f_104202_ = pose.z();
        part.f_104203_ = pose.xRot();
        part.f_104204_ = pose.yRot();
        part.f_104205_ = pose.zRot();
        return part;
    }
}
