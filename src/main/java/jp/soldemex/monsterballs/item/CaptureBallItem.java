/*
 * Item for every ball kind, covering throwing, companion recall and the display of filled balls.
 * Using the item throws a single-count copy as a CaptureBallEntity from a hand offset, with sprint
 * speed and part of the player's motion. Using an empty ordinary ball while sneaking instead
 * starts a hand recall on an owned mob picked along the look ray, and sneaking onto an owned mob
 * does the same. Filled balls stack to 1, use their captured name and foil, and have
 * BallData.recoverStoredEntity run on them while in an inventory on the server.
 */
package jp.soldemex.monsterballs.item;

import java.util.List;

import jp.soldemex.monsterballs.data.BallData;
import jp.soldemex.monsterballs.data.CompanionData;
import jp.soldemex.monsterballs.entity.CaptureBallEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class CaptureBallItem extends Item {
    private final BallKind kind;

    public CaptureBallItem(BallKind kind) {
        // PLAYER, MEWTWO and BROKEN stack to 1 and the others to 16, and getMaxStackSize also
        // drops any filled ball to 1.
        super(new Properties().m_41487_(kind == BallKind.PLAYER || kind == BallKind.MEWTWO
                || kind == BallKind.BROKEN ? 1 : 16));
        this.kind = kind;
    }

    public BallKind kind() {
        return kind;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // The sneaking path returns without throwing even when no recall target is found.
        if (player.m_6144_() && kind != BallKind.PLAYER && kind != BallKind.MEWTWO
                && kind != BallKind.BROKEN && !BallData.hasCapturedAny(held)) {
            if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
                Mob target = findRecallTarget(serverPlayer);
                if (target != null) {
                    CaptureBallEntity.beginHandRecall(serverPlayer, target, held, kind);
                }
            }
            return InteractionResultHolder.m_19092_(held, level.f_46443_);
        }
        if (!level.f_46443_) {
            // Throw a single copy; the held stack is shrunk below.
            ItemStack projectileStack = held.m_41777_();
            projectileStack.m_41764_(1);
            CaptureBallEntity projectile = new CaptureBallEntity(
                    level, player, projectileStack, kind, !player.m_150110_().f_35937_);
            // Spawn from the throwing hand rather than the eye position.
            Vec3 look = player.m_20252_(1.0F).m_82541_();
            // The look vector is rotated a quarter turn in the horizontal plane to point right,
            // and when looking almost straight up or down it is near zero, so it is left
            // unnormalized.
            Vec3 right = new Vec3(-look.f_82481_, 0.0, look.f_82479_);
            if (right.m_82556_() > 0.001) {
                right = right.m_82541_();
            }
            // The spawn point lies 0.38 ahead, 0.27 to the right and 0.24 below the eye.
            Vec3 handPos = player.m_146892_()
                    .m_82549_(look.m_82490_(0.38))
                    .m_82549_(right.m_82490_(0.27))
                    .m_82520_(0.0, -0.24, 0.0);
            projectile.m_6034_(handPos.f_82479_, handPos.f_82480_, handPos.f_82481_);
            // Sprinting throws faster, and part of the player's motion carries over.
            double sprintBonus = player.m_20142_() ? 0.16 : 0.0;
            // The aim is tilted slightly upward, and the speed is 1.34, or 1.50 while sprinting,
            // with an inaccuracy of 0.35.
            Vec3 throwVector = look.m_82520_(0.0, 0.035, 0.0).m_82541_();
            projectile.m_6686_(throwVector.f_82479_, throwVector.f_82480_, throwVector.f_82481_,
                    (float) (1.34 + sprintBonus), 0.35F);
            Vec3 playerVelocity = player.m_20184_();
            // Adds 62% of the player's horizontal velocity, but only upward vertical motion at
            // 35%, so falling does not drag the ball down.
            projectile.m_20256_(projectile.m_20184_().m_82520_(
                    playerVelocity.f_82479_ * 0.62,
                    Math.max(0.0, playerVelocity.f_82480_) * 0.35,
                    playerVelocity.f_82481_ * 0.62));
            level.m_7967_(projectile);
        }
        // The sound and the stat run on both sides, outside the server-only throw.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12473_, SoundSource.PLAYERS, 0.7F,
                0.9F + level.f_46441_.m_188501_() * 0.2F);
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        // A filled ball is always shrunk, so its contents leave with the thrown copy instead of
        // also staying in the hand, while an empty one is kept only when f_35937_ is set.
        if (!player.m_150110_().f_35937_ || BallData.hasCapturedAny(held)) {
            held.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(held, level.f_46443_);
    }

    /**
     * Picks the owned mob whose center lies closest to the look ray within 64 blocks ahead. For
     * width 0.6 at 20 blocks ahead, the allowance is 1.5 + 0.3 + 1.2 = 3.0, and a lateral distance
     * of 1 scores 20 + 0.2 = 20.2. The heavy lateral weight makes aim matter far more than
     * distance.
     */
    private static Mob findRecallTarget(ServerPlayer player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        Mob best = null;
        double bestScore = Double.MAX_VALUE;
        for (Mob mob : player.m_284548_().m_6443_(Mob.class,
                player.m_20191_().m_82400_(64.0),
                candidate -> CompanionData.isOwnedBy(candidate, player.m_20148_())
                        && candidate.m_6084_())) {
            Vec3 offset = mob.m_20191_().m_82399_().m_82546_(eye);
            double forward = offset.m_82526_(look);
            if (forward <= 0.0 || forward > 64.0) {
                continue;
            }
            // The squared distance from the ray comes from Pythagoras and is floored at zero
            // against rounding.
            double lateralSqr = Math.max(0.0, offset.m_82556_() - forward * forward);
            double allowance = 1.5 + mob.m_20205_() * 0.5 + forward * 0.06;
            if (lateralSqr > allowance * allowance) {
                continue;
            }
            double score = lateralSqr * 20.0 + forward * 0.01;
            if (score < bestScore) {
                bestScore = score;
                best = mob;
            }
        }
        return best;
    }

    /**
     * Follows the same eligibility as the sneaking use, and the target must also be an owned Mob.
     * The client reports SUCCESS without acting, and the server returns CONSUME only if
     * beginHandRecall succeeds.
     */
    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player,
                                     LivingEntity target, InteractionHand hand) {
        if (!player.m_6144_() || kind == BallKind.PLAYER || kind == BallKind.MEWTWO
                || kind == BallKind.BROKEN || BallData.hasCapturedAny(stack)
                || !(target instanceof Mob mob)
                || !CompanionData.isOwnedBy(mob, player.m_20148_())) {
            return InteractionResult.PASS;
        }
        if (player.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }
        return player instanceof ServerPlayer serverPlayer
                && CaptureBallEntity.beginHandRecall(serverPlayer, mob, stack, kind)
                ? InteractionResult.CONSUME : InteractionResult.FAIL;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        // The first tooltip line is chosen in the order filled, PLAYER, MEWTWO, guaranteed, then a
        // per-kind key built from kind.id().
        if (BallData.hasCapturedAny(stack)) {
            tooltip.add(Component.m_237115_("tooltip.monsterballs.throw_to_release")
                    .m_130940_(ChatFormatting.GRAY));
        } else if (kind == BallKind.PLAYER) {
            tooltip.add(Component.m_237115_("tooltip.monsterballs.effect.player_ball")
                    .m_130940_(ChatFormatting.BLUE));
        } else if (kind == BallKind.MEWTWO) {
            tooltip.add(Component.m_237115_("tooltip.monsterballs.effect.mewtwo_ball")
                    .m_130940_(ChatFormatting.DARK_PURPLE));
        } else if (kind.guaranteed()) {
            tooltip.add(Component.m_237115_("tooltip.monsterballs.guaranteed")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE));
        } else {
            tooltip.add(Component.m_237110_("tooltip.monsterballs.effect",
                    Component.m_237115_("tooltip.monsterballs.effect." + kind.id()))
                    .m_130940_(ChatFormatting.GRAY));
        }
        // The companion hint appears for every ordinary kind, even when the ball is filled.
        if (kind != BallKind.PLAYER && kind != BallKind.MEWTWO && kind != BallKind.BROKEN) {
            tooltip.add(Component.m_237115_("tooltip.monsterballs.companion_hint")
                    .m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return kind == BallKind.MASTER || BallData.hasCapturedAny(stack);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        if (BallData.hasCapturedAny(stack)) {
            Component captured = BallData.capturedName(stack);
            // A blank captured name falls back to the item's normal name.
            if (!captured.getString().isBlank()) {
                return captured;
            }
        }
        return super.m_7626_(stack);
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        return BallData.hasCapturedAny(stack) ? 1 : super.getMaxStackSize(stack);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity,
                        int slot, boolean selected) {
        if (!level.f_46443_) {
            // Runs on the server on each inventory tick, passing the level's m_46467_ value to
            // BallData.recoverStoredEntity.
            BallData.recoverStoredEntity(stack, level.m_46467_());
        }
        super.m_6883_(stack, level, entity, slot, selected);
    }
}
