// Plain stand-in for Minecraft's net.minecraft.client.model.PlayerModel (the player-shaped model; HumanoidModel in the host).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> implements ArmedModel {
    private final ModelPart root;

    public PlayerModel(ModelPart root, boolean slim) { this.root = root; }

    /** Not animated: the parts keep their baked pose. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay,
            float red, float green, float blue, float alpha) {
        root.m_104306_(pose, consumer, light, overlay, red, green, blue, alpha);
    }
}
