// Plain stand-in for Minecraft's net.minecraft.client.model.geom.builders.LayerDefinition (a mesh with its texture size).
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public record LayerDefinition(MeshDefinition mesh, int texWidth, int texHeight) {
    public static LayerDefinition m_171565_(MeshDefinition mesh, int texWidth, int texHeight) {
        return new LayerDefinition(mesh, texWidth, texHeight);
    }

    public ModelPart bakeRoot() { return mesh.m_171576_().bake(texWidth, texHeight); }
}
