// Plain stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayers (the host's own layer names).
package net.minecraft.client.model.geom;

import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation f_171162_ = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "main");

    private ModelLayers() {}

    /** A plain wide-arm player: head with hat, body, two arms and two legs on a 64x64 skin. */
    public static LayerDefinition playerLayer() {
        // Minecraft builds this mesh in PlayerModel.createMesh rather than in ModelLayers, and
        // also adds jacket, sleeve, pants, ear and cloak parts, which this stub leaves out.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", box(0, 0, -4, -8, -4, 8, 8, 8, 0.0F), PartPose.f_171404_);
        root.m_171599_("hat", box(32, 0, -4, -8, -4, 8, 8, 8, 0.5F), PartPose.f_171404_);
        root.m_171599_("body", box(16, 16, -4, 0, -2, 8, 12, 4, 0.0F), PartPose.f_171404_);
        root.m_171599_("right_arm", box(40, 16, -3, -2, -2, 4, 12, 4, 0.0F), PartPose.m_171419_(-5, 2, 0));
        root.m_171599_("left_arm", box(32, 48, -1, -2, -2, 4, 12, 4, 0.0F), PartPose.m_171419_(5, 2, 0));
        root.m_171599_("right_leg", box(0, 16, -2, 0, -2, 4, 12, 4, 0.0F), PartPose.m_171419_(-1.9F, 12, 0));
        root.m_171599_("left_leg", box(16, 48, -2, 0, -2, 4, 12, 4, 0.0F), PartPose.m_171419_(1.9F, 12, 0));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    private static CubeListBuilder box(int u, int v, float x, float y, float z, float w, float h, float d, float grow) {
        return CubeListBuilder.m_171558_().m_171514_(u, v).m_171488_(x, y, z, w, h, d, new CubeDeformation(grow));
    }
}
