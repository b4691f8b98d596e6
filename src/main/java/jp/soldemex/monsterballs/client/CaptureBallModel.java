/*
 * Builds and poses the three-dimensional capture ball. createLayer defines a bottom shell, a
 * hinged lid with a button, and mewtwo-only horns and eye plates, and the constructor fetches
 * those parts back by name. For each frame, a renderer calls setupAnimation to reset the pose and
 * apply the motion for the entity's phase, then draws with one of the render methods, which read
 * that pose. The part tree is reused across frames and entities, so setupAnimation has to run
 * before every draw.
 */
package jp.soldemex.monsterballs.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import jp.soldemex.monsterballs.MonsterBalls;
import jp.soldemex.monsterballs.entity.CaptureBallEntity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public final class CaptureBallModel {
    /**
     * Key under which ClientRegistration registers createLayer, and from which CaptureBallRenderer
     * bakes the root passed to the constructor.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation(MonsterBalls.MOD_ID, "capture_ball"), "main");

    private final ModelPart root;
    private final ModelPart ball;
    private final ModelPart bottom;
    private final ModelPart lid;
    private final ModelPart button;
    private final ModelPart mewtwoHorns;
    private final ModelPart mewtwoEyeYellow;
    private final ModelPart mewtwoEyeFrame;
    private final ModelPart mewtwoEyeRing;
    private final ModelPart mewtwoEyePupil;

    /**
     * Each lookup name must match one given in createLayer. The button and the four eye parts hang
     * under lid, so they follow its swing; mewtwoHorns hangs under ball, so it does not.
     */
    public CaptureBallModel(ModelPart root) {
        this.root = root;
        this.ball = root.m_171324_("ball");
        this.bottom = this.ball.m_171324_("bottom");
        this.lid = this.ball.m_171324_("lid");
        this.button = this.lid.m_171324_("button");
        this.mewtwoHorns = this.ball.m_171324_("mewtwo_horns");
        this.mewtwoEyeYellow = this.lid.m_171324_("mewtwo_eye_yellow");
        this.mewtwoEyeFrame = this.lid.m_171324_("mewtwo_eye_frame");
        this.mewtwoEyeRing = this.lid.m_171324_("mewtwo_eye_ring");
        this.mewtwoEyePupil = this.lid.m_171324_("mewtwo_eye_pupil");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // ball is an empty grouping part at the origin, so moving it moves bottom, lid and horns
        // together.
        PartDefinition ball = root.m_171599_("ball", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // Two cubes on the same 8x4x8 box: the one inflated by 0.25, textured from 32,20, forms an
        // outer shell around the plain one textured from 32,0.
        ball.m_171599_("bottom", CubeListBuilder.m_171558_()
                .m_171514_(32, 20)
                .m_171488_(-4.0F, 0.0F, -4.0F, 8.0F, 4.0F, 8.0F, new CubeDeformation(0.25F))
                .m_171514_(32, 0)
                .m_171481_(-4.0F, 0.0F, -4.0F, 8.0F, 4.0F, 8.0F), PartPose.f_171404_);

        // The pivot sits at z 4 and the cubes span z -8 to 0, which is -4 to 4 in ball space, like
        // bottom, so turning lid about x hinges it on the back edge. The shell is inflated 0.26,
        // just over bottom's 0.25, so the two shells' faces do not coincide.
        PartDefinition lid = ball.m_171599_("lid", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171481_(-4.0F, -4.0F, -8.0F, 8.0F, 4.0F, 8.0F)
                .m_171514_(0, 20)
                .m_171488_(-4.0F, -4.0F, -8.0F, 8.0F, 4.0F, 8.0F, new CubeDeformation(0.26F)), PartPose.m_171419_(0.0F, 0.0F, 4.0F));
        lid.m_171599_("button", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171481_(-1.0F, -1.0F, -8.255F, 2.0F, 2.0F, 0.2F), PartPose.f_171404_);
        // The eye plates stack outward from the lid front: yellow at z -8.4, frame at -8.58, ring
        // at -8.78, pupil at -8.98, each in front of the last. All use texture region 40,0 and
        // take their colour from the tints in renderMewtwoBall.
        lid.m_171599_("mewtwo_eye_yellow", CubeListBuilder.m_171558_()
                .m_171514_(40, 0)
                .m_171481_(-3.0F, -1.5F, -8.4F, 6.0F, 3.0F, 0.18F)
                .m_171514_(40, 0)
                .m_171481_(-4.0F, -0.75F, -8.38F, 1.0F, 1.5F, 0.16F)
                .m_171514_(40, 0)
                .m_171481_(3.0F, -0.75F, -8.38F, 1.0F, 1.5F, 0.16F), PartPose.f_171404_);
        lid.m_171599_("mewtwo_eye_frame", CubeListBuilder.m_171558_()
                .m_171514_(40, 0)
                .m_171481_(-3.6F, -2.05F, -8.58F, 7.2F, 0.52F, 0.18F)
                .m_171514_(40, 0)
                .m_171481_(-3.6F, 1.53F, -8.58F, 7.2F, 0.52F, 0.18F)
                .m_171514_(40, 0)
                .m_171481_(-4.25F, -0.8F, -8.56F, 0.72F, 1.6F, 0.18F)
                .m_171514_(40, 0)
                .m_171481_(3.53F, -0.8F, -8.56F, 0.72F, 1.6F, 0.18F), PartPose.f_171404_);
        lid.m_171599_("mewtwo_eye_ring", CubeListBuilder.m_171558_()
                .m_171514_(40, 0)
                .m_171481_(-1.65F, -1.65F, -8.78F, 3.3F, 3.3F, 0.2F), PartPose.f_171404_);
        lid.m_171599_("mewtwo_eye_pupil", CubeListBuilder.m_171558_()
                .m_171514_(40, 0)
                .m_171481_(-1.05F, -1.05F, -8.98F, 2.1F, 2.1F, 0.2F), PartPose.f_171404_);

        // Two horn boxes, starting at x -3.8 and 1.5, span y -6 to -3.5, so they reach 2 units
        // past the lid's top face at y -4.
        ball.m_171599_("mewtwo_horns", CubeListBuilder.m_171558_()
                .m_171514_(6, 1)
                .m_171488_(-3.8F, -6.0F, -1.8F, 2.3F, 2.5F, 2.4F, new CubeDeformation(0.18F))
                .m_171514_(6, 1)
                .m_171488_(1.5F, -6.0F, -1.8F, 2.3F, 2.5F, 2.4F, new CubeDeformation(0.18F)), PartPose.f_171404_);

        // The texture is 64 by 32. The bottom shell's region from 32,20 is 2*(8+8)=32 wide and
        // 8+4=12 high, so it ends exactly at the corner 64,32.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /**
     * Phases that match no branch keep the reset pose. RESTING with the ball settled falls through
     * to the later checks.
     */
    public void setupAnimation(CaptureBallEntity entity, float partialTick) {
        float time = entity.f_19797_ + partialTick;
        // Everything a branch below may change is zeroed first, because the renderer keeps one
        // model for every ball it draws. Without this, a ball would inherit the pose of the last
        // ball drawn or of its own earlier phase.
        root.f_104203_ = root.f_104204_ = root.f_104205_ = 0.0F;
        ball.f_104203_ = ball.f_104204_ = ball.f_104205_ = 0.0F;
        ball.f_104200_ = ball.f_104201_ = ball.f_104202_ = 0.0F;
        bottom.f_104203_ = bottom.f_104204_ = bottom.f_104205_ = 0.0F;
        lid.f_104203_ = lid.f_104204_ = lid.f_104205_ = 0.0F;
        // The horn and eye parts follow isMewtwoBall and the button gets the opposite, so the lid
        // shows either the button or the mewtwo face.
        mewtwoHorns.f_104207_ = entity.isMewtwoBall();
        mewtwoEyeYellow.f_104207_ = entity.isMewtwoBall();
        mewtwoEyeFrame.f_104207_ = entity.isMewtwoBall();
        mewtwoEyeRing.f_104207_ = entity.isMewtwoBall();
        mewtwoEyePupil.f_104207_ = entity.isMewtwoBall();
        button.f_104207_ = !entity.isMewtwoBall();

        if (entity.getAnimationPhase() == CaptureBallEntity.FLYING) {
            // In FLYING the ball rolls 27 degrees per tick (20 ticks gives -540 degrees) and
            // sways up to 7 degrees sideways.
            ball.f_104203_ = (float) Math.toRadians(-time * 27.0F);
            ball.f_104205_ = (float) Math.toRadians(Math.sin(time * 0.28F) * 7.0D);
        } else if (entity.getAnimationPhase() == CaptureBallEntity.RESTING && !entity.isSettledOnGround()) {
            // When the ball is still airborne in RESTING, it tumbles 28 degrees per tick forward
            // and 13 degrees per tick sideways, with no limit.
            ball.f_104203_ = (float) Math.toRadians(-time * 28.0F);
            ball.f_104205_ = (float) Math.toRadians(time * 13.0F);
        } else if (entity.getAnimationPhase() == CaptureBallEntity.CAPTURING || entity.getAnimationPhase() == CaptureBallEntity.CAPTURING_PLAYER) {
            // Wobble 0 keeps the ball still. Otherwise the swing drops 3 degrees per wobble from
            // 15: wobble 1 gives 12, 2 gives 9, 3 gives 6, and 4 or more stay at the 3-degree
            // floor.
            float wobbleStrength = entity.getWobble() == 0 ? 0.0F : Math.max(3.0F, 15.0F - entity.getWobble() * 3.0F);
            ball.f_104205_ = (float) Math.toRadians(Math.sin(time * 1.45F) * wobbleStrength);
            // The hop uses the absolute sine, so the ball only rises, by up to 0.35. The lid
            // rattles 1.5 degrees in step with the sway.
            ball.f_104201_ = (float) Math.abs(Math.sin(time * 0.72F)) * 0.35F;
            lid.f_104203_ = (float) Math.toRadians(Math.sin(time * 1.45F) * 1.5D);
        } else if (entity.getAnimationPhase() == CaptureBallEntity.RELEASING) {
            // pulse swings ±2, so bottom opens 33 to 37 degrees while the lid, moving twice as
            // far, stays between -66 and -74.
            float pulse = (float) Math.sin(time * 0.8F) * 2.0F;
            bottom.f_104203_ = (float) Math.toRadians(35.0F + pulse);
            lid.f_104203_ = (float) Math.toRadians(-70.0F - pulse * 2.0F);
            ball.f_104201_ = (float) Math.sin(time * 0.45F) * 0.15F;
        } else if (entity.getAnimationPhase() == CaptureBallEntity.HAND_RECALL) {
            // open is a half sine over f_19797_ / 16: it is 0 at spawn, 1 at tick 8 and 0 again at
            // tick 16. The ratio is capped at 1, so open stays 0 after that.
            float open = (float) Math.sin(Math.min(1.0F, entity.f_19797_ / 16.0F) * Math.PI);
            bottom.f_104203_ = (float) Math.toRadians(24.0F * open);
            lid.f_104203_ = (float) Math.toRadians(-72.0F * open);
            ball.f_104201_ = open * 0.12F;
        } else if (entity.isCaptureOpening()) {
            float open;
            if (entity.getAnimationPhase() == CaptureBallEntity.CAPTURE_WINDUP) {
                // Windup keeps the lid shut for the first 7 phase ticks, then opens it linearly
                // over 8: phase tick 11 gives 0.5, and tick 15 or later gives 1.
                open = Math.max(0.0F, Math.min(1.0F, (entity.getPhaseTicks() + partialTick - 7.0F) / 8.0F));
            } else {
                // Every other capture-opening phase holds the ball fully open.
                open = 1.0F;
            }
            // Only CAPTURE_ABSORB adds a ±2.5 degree flutter, and only to the lid.
            float sparkle = entity.getAnimationPhase() == CaptureBallEntity.CAPTURE_ABSORB ? (float) Math.sin(time * 0.9F) * 2.5F : 0.0F;
            // At open 1 the bottom tips 28 degrees, the lid -76 and the ball lifts 0.14. A smaller
            // open scales all three.
            bottom.f_104203_ = (float) Math.toRadians(28.0F * open);
            lid.f_104203_ = (float) Math.toRadians((-76.0F + sparkle) * open);
            ball.f_104201_ = open * 0.14F;
        }
    }

    public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        root.m_104301_(pose, consumer, light, overlay);
    }

    /**
     * Draws parts one at a time instead of through root, so each part gets its own colour
     * multiplier. The bottom is untinted, and the lid uses 0.18, 0.58, 1.0, which is the 0x2E94FF
     * item tint. Parent transforms are applied by hand first because drawing a child part directly
     * does not apply them.
     */
    public void renderPlayerBall(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        pose.m_85836_();
        root.m_104299_(pose);
        ball.m_104299_(pose);
        bottom.m_104306_(pose, consumer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        // The button is switched off while the lid is drawn, so the lid pass does not paint it
        // blue. It is then switched back on and drawn alone in gold after lid's transform, which
        // it needs as lid's child.
        button.f_104207_ = false;
        lid.m_104306_(pose, consumer, light, overlay, 0.18F, 0.58F, 1.0F, 1.0F);
        button.f_104207_ = true;
        pose.m_85836_();
        lid.m_104299_(pose);
        button.m_104306_(pose, consumer, light, overlay, 1.0F, 0.72F, 0.1F, 1.0F);
        pose.m_85849_();
        pose.m_85849_();
    }

    /**
     * Follows the same scheme for the mewtwo face. The eye plates are off while bottom and lid are
     * drawn dark grey and the horns purple. They are then switched back on and drawn in lid space
     * with yellow, purple frame, near-black ring and red pupil tints.
     */
    public void renderMewtwoBall(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        pose.m_85836_();
        root.m_104299_(pose);
        ball.m_104299_(pose);
        mewtwoEyeYellow.f_104207_ = false;
        mewtwoEyeFrame.f_104207_ = false;
        mewtwoEyeRing.f_104207_ = false;
        mewtwoEyePupil.f_104207_ = false;
        bottom.m_104306_(pose, consumer, light, overlay, 0.16F, 0.17F, 0.20F, 1.0F);
        lid.m_104306_(pose, consumer, light, overlay, 0.16F, 0.17F, 0.20F, 1.0F);
        mewtwoHorns.m_104306_(pose, consumer, light, overlay, 0.66F, 0.18F, 0.72F, 1.0F);
        mewtwoEyeYellow.f_104207_ = true;
        mewtwoEyeFrame.f_104207_ = true;
        mewtwoEyeRing.f_104207_ = true;
        mewtwoEyePupil.f_104207_ = true;
        pose.m_85836_();
        lid.m_104299_(pose);
        mewtwoEyeYellow.m_104306_(pose, consumer, light, overlay, 1.0F, 0.84F, 0.08F, 1.0F);
        mewtwoEyeFrame.m_104306_(pose, consumer, light, overlay, 0.72F, 0.20F, 0.80F, 1.0F);
        mewtwoEyeRing.m_104306_(pose, consumer, light, overlay, 0.03F, 0.03F, 0.04F, 1.0F);
        mewtwoEyePupil.m_104306_(pose, consumer, light, overlay, 1.0F, 0.04F, 0.03F, 1.0F);
        pose.m_85849_();
        pose.m_85849_();
    }
}
