// Plain stand-in for Minecraft's net.minecraft.client.model.geom.builders.MeshDefinition (holds the root part).
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public final class MeshDefinition {
    private final PartDefinition root = new PartDefinition(CubeListBuilder.m_171558_(), PartPose.f_171404_);

    public PartDefinition m_171576_() { return root; }
}
