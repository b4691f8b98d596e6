/*
 * Draws each capture ball entity with one shared CaptureBallModel. The pose is lifted, optionally
 * turned to the entity's facing, flipped and scaled, and then the model is posed and drawn by the
 * path its item's kind selects. The texture comes from the same kind id, falling back to poke_ball
 * when the item is not a CaptureBallItem.
 */
package jp.soldemex.monsterballs.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import jp.soldemex.monsterballs.MonsterBalls;
import jp.soldemex.monsterballs.entity.CaptureBallEntity;
import jp.soldemex.monsterballs.item.BallKind;
import jp.soldemex.monsterballs.item.CaptureBallItem;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public final class CaptureBallRenderer extends EntityRenderer<CaptureBallEntity> {
    private final CaptureBallModel model;

    public CaptureBallRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new CaptureBallModel(context.m_174023_(CaptureBallModel.LAYER));
        this.f_114477_ = 0.2F;
    }

    @Override
    public void m_7392_(CaptureBallEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        pose.m_85837_(0.0D, 0.28D, 0.0D);
        // Only mewtwo balls outside RESTING, and balls in a capture-opening phase, are turned to
        // the entity's yaw and pitch. The others move only through the model pose.
        if ((entity.isMewtwoBall() && entity.getAnimationPhase() != CaptureBallEntity.RESTING) || entity.isCaptureOpening()) {
            // The first rotation (180 minus yaw) turns the model's front, built toward negative z,
            // to the entity's heading; the second applies the entity's pitch.
            pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
            pose.m_252781_(Axis.f_252529_.m_252977_(entity.m_146909_()));
        }
        // The negative x and y scale flips the model upright, since its lid is built at negative
        // y, and shrinks it to 0.92.
        pose.m_85841_(-0.92F, -0.92F, 0.92F);
        model.setupAnimation(entity, partialTick);
        ResourceLocation texture = m_5478_(entity);
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(texture));
        // The player and mewtwo kinds need per-part tints, so they bypass model.render. Every
        // other ball is drawn whole in its texture's own colours.
        if (entity.m_7846_().m_41720_() instanceof CaptureBallItem item && item.kind() == BallKind.PLAYER) {
            model.renderPlayerBall(pose, consumer, light, OverlayTexture.f_118083_);
        } else if (entity.m_7846_().m_41720_() instanceof CaptureBallItem item && item.kind() == BallKind.MEWTWO) {
            model.renderMewtwoBall(pose, consumer, light, OverlayTexture.f_118083_);
        } else {
            model.render(pose, consumer, light, OverlayTexture.f_118083_);
        }
        pose.m_85849_();
        // Runs after the pose is restored, so whatever the base renderer draws uses the unlifted,
        // unrotated, unscaled pose.
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(CaptureBallEntity entity) {
        // The kind id picks the file, so for example id poke_ball gives
        // monsterballs:textures/poke_balls/poke_ball.png.
        String ball = entity.m_7846_().m_41720_() instanceof CaptureBallItem item ? item.kind().id() : "poke_ball";
        return new ResourceLocation(MonsterBalls.MOD_ID, "textures/poke_balls/" + ball + ".png");
    }
}
