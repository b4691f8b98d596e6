// Plain stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer (draws a model, then its layers).
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        f_115290_ = model;
        f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        // Face the entity's yaw and turn the model (y down, 24 pixels tall) upright with its feet at 0.
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        pose.m_85837_(0.0D, -1.501D, 0.0D);
        float age = entity.f_19797_ + partialTick;
        // Minecraft interpolates body and head rotation and passes limb swing and head yaw to the
        // model and layers; here those are zero and pitch is not interpolated.
        f_115290_.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, entity.m_146909_());
        // The overlay is always the plain one, so the red hurt tint Minecraft applies is never
        // drawn.
        f_115290_.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))), light, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
        for (RenderLayer<T, M> layer : layers) {
            layer.m_6494_(pose, buffers, light, entity, 0.0F, 0.0F, partialTick, age, 0.0F, entity.m_146909_());
        }
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }
}
