/*
 * Runs a thrown capture ball as a tick-driven state machine whose current phase lives in the
 * synced PHASE entry, so clients can animate it while only the server advances it. Hits on
 * entities or blocks choose the next phase: catch a mob, catch a player, release stored content,
 * bounce back, or explode. The Mewtwo kind can also hunt targets on its own and fly back to its
 * owner. The pending* fields carry the capture in progress between ticks and are saved with the
 * entity. Most endings remove this entity and, through returnItem or returnReleasedBall, either
 * give its stack to the thrower or spawn a RESTING ball in its place.
 */
package jp.soldemex.monsterballs.entity;

import java.util.Comparator;
import java.util.Locale;
import java.util.UUID;

import javax.annotation.Nullable;

import jp.soldemex.monsterballs.data.BallData;
import jp.soldemex.monsterballs.data.CompanionData;
import jp.soldemex.monsterballs.data.PlayerCaptureData;
import jp.soldemex.monsterballs.item.BallKind;
import jp.soldemex.monsterballs.item.CaptureBallItem;
import jp.soldemex.monsterballs.network.NetworkHandler;
import jp.soldemex.monsterballs.registry.ModEntities;
import jp.soldemex.monsterballs.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Each phase's tick handler is called only from m_8119_ on the server, and every begin* method
 * sets PHASE, WOBBLE and phaseTicks together so that a handler always starts counting from zero.
 */
public final class CaptureBallEntity extends ThrowableItemProjectile {
    /**
     * PHASE holds one of the int constants below, WOBBLE holds the swing number 0 to 3 that a
     * wobble step last set, and PHASE_TICKS copies phaseTicks each server tick so clients can time
     * their animation.
     */
    private static final EntityDataAccessor<Integer> PHASE =
            SynchedEntityData.m_135353_(CaptureBallEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> WOBBLE =
            SynchedEntityData.m_135353_(CaptureBallEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> PHASE_TICKS =
            SynchedEntityData.m_135353_(CaptureBallEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Phase ids as stored in PHASE and in the AnimationPhase save key; changing a value would
     * reinterpret balls that are already saved.
     */
    public static final int FLYING = 0;
    public static final int CAPTURING = 1;
    public static final int RELEASING = 2;
    public static final int CAPTURING_PLAYER = 3;
    public static final int RESTING = 4;
    public static final int HUNTING = 5;
    public static final int RETURNING = 6;
    public static final int HAND_RECALL = 7;
    public static final int HUNTER_HOLD = 8;
    public static final int CAPTURE_WINDUP = 9;
    public static final int CAPTURE_ABSORB = 10;

    /**
     * Server-side tick counter for the current phase, reset to 0 whenever a phase begins.
     */
    private int phaseTicks;
    /**
     * Success threshold for the next roll: kind.captureChance for a wild mob, 1.0 for the
     * thrower's own companion, or PlayerCaptureData.captureChance for a player.
     */
    private double pendingChance;
    /**
     * Serialized mob that is held between commitCapture and finishCapture, or during a hand
     * recall; null at every other time.
     */
    @Nullable private CompoundTag pendingEntity;
    private String pendingType = "";
    private Component pendingName = Component.m_237119_();
    private BallKind kind = BallKind.POKE;
    /**
     * Kept and saved, but not read anywhere else in this class.
     */
    private boolean returnEmpty = true;

    /**
     * UUID of the player being caught, looked up each tick through the server player list.
     */
    @Nullable private UUID pendingPlayer;
    /**
     * Struggle total built up by registerPlayerMash during CAPTURING_PLAYER and capped at 40.
     */
    private double playerMashPower;
    /**
     * Companion owner to write back into the stored mob when a Mewtwo ball catches someone else's
     * companion.
     */
    @Nullable private UUID pendingPreservedOwner;
    /**
     * UUID of the mob that the windup and absorb phases act on; pendingMob resolves it again every
     * tick.
     */
    @Nullable private UUID pendingTarget;
    /**
     * Current Mewtwo prey, dropped whenever it stops being a valid target.
     */
    @Nullable private UUID huntingTarget;
    /**
     * A Mewtwo ball survives two accepted hits and breaks on the third; the cooldown sets how many
     * ticks must pass between accepted hits.
     */
    private int mewtwoHitPoints = 3;
    private int mewtwoHitCooldown;

    /**
     * Constructor used when the entity type creates the ball, for example on load; the kind then
     * comes from the item or from saved data.
     */
    public CaptureBallEntity(EntityType<? extends CaptureBallEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Throw constructor; the kind and returnEmpty flag are taken from the caller rather than read
     * from the stack.
     */
    public CaptureBallEntity(Level level, LivingEntity thrower, ItemStack stack,
                             BallKind kind, boolean returnEmpty) {
        super(ModEntities.CAPTURE_BALL.get(), thrower, level);
        m_37446_(stack);
        this.kind = kind;
        this.returnEmpty = returnEmpty;
        // An empty Mewtwo ball skips the FLYING phase and starts hunting at once; a Mewtwo ball
        // that already holds something is thrown like any other ball so it can release its
        // content.
        if (kind == BallKind.MEWTWO && !BallData.hasCapturedAny(stack)) {
            f_19804_.m_135381_(PHASE, HUNTING);
            m_20242_(true);
            f_19794_ = true;
        }
    }

    @Override protected Item m_7881_() { return ModItems.POKE_BALL.get(); }
    @Override protected float m_7139_() { return 0.045F; }

    /**
     * Registers the three synced entries with their defaults, so a new ball starts in FLYING with
     * no wobble.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(PHASE, FLYING);
        f_19804_.m_135372_(WOBBLE, 0);
        f_19804_.m_135372_(PHASE_TICKS, 0);
    }

    /**
     * Readers for the synced values, which work on both sides; on the client getPhaseTicks lags
     * the server by the sync delay.
     */
    public int getAnimationPhase() { return f_19804_.m_135370_(PHASE); }
    public int getWobble() { return f_19804_.m_135370_(WOBBLE); }
    public int getPhaseTicks() { return f_19804_.m_135370_(PHASE_TICKS); }

    /**
     * True during the two phases in which the ball is pulling a mob in but has not yet taken it.
     */
    public boolean isCaptureOpening() {
        int phase = getAnimationPhase();
        return phase == CAPTURE_WINDUP || phase == CAPTURE_ABSORB;
    }

    /**
     * Decided by the item's kind, not by the kind field, so a Mewtwo stack counts even if the
     * field says otherwise.
     */
    public boolean isMewtwoBall() { return kindFromItem() == BallKind.MEWTWO; }
    /**
     * True when the ball is RESTING and m_20068_ also reports true.
     */
    public boolean isSettledOnGround() { return getAnimationPhase() == RESTING && m_20068_(); }

    /**
     * Factory for a pickup-able ball at a fixed spot; returnItem, returnReleasedBall and the
     * nested release all use it, and the ball begins RESTING with no wobble.
     */
    public static CaptureBallEntity spawnResting(ServerLevel level, Vec3 position, ItemStack stack) {
        CaptureBallEntity ball = new CaptureBallEntity(ModEntities.CAPTURE_BALL.get(), level);
        ItemStack single = stack.m_41777_();
        single.m_41764_(1);
        ball.m_37446_(single);
        ball.m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
        ball.f_19804_.m_135381_(PHASE, RESTING);
        ball.f_19804_.m_135381_(WOBBLE, 0);
        ball.m_20242_(false);
        ball.f_19794_ = false;
        // A small upward start of 0.08 set through m_20334_ before the ball is added to the level.
        ball.m_20334_(0.0, 0.08, 0.0);
        level.m_7967_(ball);
        return ball;
    }

    /**
     * Lets a player pull their own companion back into an empty ball held in hand, with no throw
     * and no roll. It returns false without changing anything when the source ball already holds
     * something, the mob is not owned by the player, or the other checks fail. On success the mob
     * is serialized into pendingEntity and the ball stays in HAND_RECALL for 16 ticks until
     * finishHandRecall stores it.
     */
    public static boolean beginHandRecall(ServerPlayer player, Mob mob,
                                          ItemStack source, BallKind kind) {
        // Filled balls cannot recall, because the stack can only hold one captured thing.
        if (source.m_41619_() || mob.m_213877_() || !mob.m_6084_()
                || BallData.hasCapturedAny(source)
                || !CompanionData.isOwnedBy(mob, player.m_20148_())) return false;
        ItemStack single = source.m_41777_();
        single.m_41764_(1);
        source.m_41774_(1);

        // The new ball is built from single with returnEmpty set to true, and the source stack is
        // reduced just before this.
        CaptureBallEntity ball = new CaptureBallEntity(player.m_284548_(), player, single, kind, true);
        ball.pendingEntity = BallData.serialize(mob);
        ball.pendingType = EntityType.m_20613_(mob.m_6095_()).toString();
        ball.pendingName = mob.m_5446_();
        ball.f_19804_.m_135381_(PHASE, HAND_RECALL);
        ball.f_19804_.m_135381_(WOBBLE, 0);
        ball.phaseTicks = 0;
        ball.f_19794_ = true;
        ball.m_20242_(true);
        ball.m_20256_(Vec3.f_82478_);
        ball.updateHandPosition(player);
        // The mob leaves the world only after its data is in pendingEntity; if the player is gone
        // before the recall ends, tickHandRecall restores it from that tag.
        mob.m_146870_();
        player.m_284548_().m_7967_(ball);
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_12049_,
                SoundSource.PLAYERS, 0.55F, 1.45F);
        return true;
    }

    /**
     * Per-tick driver: the hit cooldown ticks down on both sides, the server mirrors phaseTicks
     * into PHASE_TICKS, and then one phase handler runs. Clients and FLYING balls stop after the
     * shared step, so every other phase advances only on the server.
     */
    @Override
    public void m_8119_() {
        // Counting down before the super call means a ball hit on tick t can take damage again
        // from tick t+7.
        if (mewtwoHitCooldown > 0) {
            mewtwoHitCooldown--;
        }
        super.m_8119_();
        // Written before the phase checks, so the value the client sees is from the previous tick
        // whenever a handler then increments phaseTicks.
        if (!m_9236_().f_46443_) f_19804_.m_135381_(PHASE_TICKS, phaseTicks);
        int phase = getAnimationPhase();

        // A filled ball in flight that reaches 19 on f_19797_ without hitting anything releases at
        // its current position, so content is let out even if nothing is struck.
        if (!m_9236_().f_46443_ && phase == FLYING
                && BallData.hasCapturedAny(m_7846_()) && f_19797_ >= 19) {
            beginRelease(m_20182_());
            phase = getAnimationPhase();
        }

        // Clients only animate from the synced values; FLYING balls are moved by the projectile
        // code in super.
        if (phase == FLYING || m_9236_().f_46443_) return;
        // A resting ball only asks BallData to recover its stored entity, keyed by the level's
        // m_46467_ value, and puts the stack back only when that call returns true.
        if (phase == RESTING) {
            ItemStack stack = m_7846_().m_41777_();
            if (BallData.recoverStoredEntity(stack, m_9236_().m_46467_())) m_37446_(stack);
            return;
        }

        // Each of the following phases has its own handler and returns at once, so the shared
        // freeze-and-count step below is used only by CAPTURING, RELEASING and CAPTURING_PLAYER.
        if (phase == HUNTING) {
            tickMewtwoHunt();
            return;
        }

        if (phase == RETURNING) {
            tickMewtwoReturn();
            return;
        }

        if (phase == HAND_RECALL) {
            tickHandRecall();
            return;
        }

        if (phase == HUNTER_HOLD) {
            tickHunterHold();
            return;
        }

        if (phase == CAPTURE_WINDUP) {
            tickCaptureWindup();
            return;
        }

        if (phase == CAPTURE_ABSORB) {
            tickCaptureAbsorb();
            return;
        }

        // A capturing ball only starts wobbling once it has landed and stopped falling.
        if (phase == CAPTURING && !m_20068_()) return;

        // Shared step for the remaining phases: the ball is frozen in place and phaseTicks counts
        // up, so the thresholds below are compared with the value after this tick's increment.
        m_20256_(Vec3.f_82478_);
        m_20242_(true);
        phaseTicks++;

        if (phase == CAPTURING) {
            // Three swings 20 ticks apart: tick 10 gives wobble 1, 30 gives 2 and 50 gives 3, each
            // with its own particles and sound.
            if (phaseTicks == 10 || phaseTicks == 30 || phaseTicks == 50) {
                int swing = phaseTicks == 10 ? 1 : phaseTicks == 30 ? 2 : 3;
                f_19804_.m_135381_(WOBBLE, swing);
                wobbleEffects();
            }
            // The roll happens at tick 67, which is 17 ticks after the last swing.
            if (phaseTicks >= 67) finishCapture();
        } else if (phase == RELEASING && phaseTicks >= 12) {
            // The release takes effect 12 ticks after beginRelease.
            finishRelease();
        } else if (phase == CAPTURING_PLAYER) {
            // phaseTicks has already been incremented above, so tickPlayerCapture sees 1 on the
            // first frozen tick.
            tickPlayerCapture();
        }
    }

    /**
     * Keeps the recalled ball pinned beside its player for 16 ticks, adds a particle burst at tick
     * 4, and then stores the mob.
     */
    private void tickHandRecall() {
        // If the thrower is no longer a live ServerPlayer, the mob is put back at the ball's
        // position and the empty ball is left resting, so the companion is not lost.
        if (!(m_19749_() instanceof ServerPlayer player) || !player.m_6084_()) {
            if (pendingEntity != null) restoreEntity(pendingEntity, m_20182_());
            returnItem(m_7846_().m_41777_(), false);
            return;
        }
        updateHandPosition(player);
        m_20256_(Vec3.f_82478_);
        m_20242_(true);
        phaseTicks++;
        if (phaseTicks == 4 && m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123789_, m_20185_(), m_20186_(), m_20189_(),
                    24, 0.25, 0.35, 0.25, 0.05);
        }
        if (phaseTicks >= 16) finishHandRecall(player);
    }

    /**
     * Puts the ball in front of and beside the player's m_146892_ point: 0.48 along the look
     * vector, 0.26 along the side vector and 0.32 down.
     */
    private void updateHandPosition(Player player) {
        Vec3 look = player.m_20252_(1.0F);
        // (-z, 0, x) turns the look direction 90 degrees around the vertical axis; for a look of
        // (0,0,1) the side vector is (-1,0,0).
        Vec3 side = new Vec3(-look.f_82481_, 0.0, look.f_82479_);
        // When the player looks straight up or down, the side vector is almost zero and is left
        // unnormalized, so the sideways offset almost disappears instead of dividing by zero.
        if (side.m_82556_() > 1.0E-4) side = side.m_82541_();
        Vec3 position = player.m_146892_()
                .m_82549_(look.m_82490_(0.48))
                .m_82549_(side.m_82490_(0.26))
                .m_82520_(0.0, -0.32, 0.0);
        m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    /**
     * Writes the recalled mob into a copy of the ball, then tries to hand it to the player.
     */
    private void finishHandRecall(ServerPlayer player) {
        ItemStack ball = m_7846_().m_41777_();
        ball.m_41764_(1);
        // pendingEntity is cleared right after storing, so a later returnItem or break cannot
        // restore the mob a second time.
        if (pendingEntity != null) BallData.store(ball, pendingEntity, pendingType, pendingName);
        pendingEntity = null;
        player.m_284548_().m_5594_(null, player.m_20183_(),
                SoundEvents.f_12632_, SoundSource.PLAYERS, 0.65F, 1.25F);
        // When m_36356_ returns false, the filled ball is spawned resting at this spot instead.
        if (player.m_36356_(ball)) {
            player.f_36095_.m_38946_();
            m_146870_();
        } else {
            // Leave the filled ball resting in the world rather than losing it.
            returnItem(ball, true);
        }
    }

    /**
     * Steers an empty Mewtwo ball toward the nearest valid target and takes it on contact. The
     * remembered target is checked again every tick, and a new search runs only when it has become
     * invalid.
     */
    private void tickMewtwoHunt() {
        if (!(m_9236_() instanceof ServerLevel level)) return;
        f_19794_ = true;
        m_20242_(true);
        Entity target = huntingTarget == null ? null : level.m_8791_(huntingTarget);
        if (!isValidMewtwoTarget(target)) {
            target = findMewtwoTarget(level);
            huntingTarget = target == null ? null : target.m_20148_();
        }
        // With nothing to chase, the velocity shrinks by 4 percent per tick, so the ball drifts to
        // a stop instead of halting at once.
        if (target == null) {
            m_20256_(m_20184_().m_82490_(0.96));
            faceMovement();
            return;
        }

        // Living targets are aimed at 0.55 of their m_20206_ above their position; other entities
        // are aimed at the centre of their bounding box.
        Vec3 to = (target instanceof LivingEntity living
                ? living.m_20182_().m_82520_(0.0, living.m_20206_() * 0.55, 0.0)
                : target.m_20191_().m_82399_()).m_82546_(m_20182_());
        double distance = to.m_82553_();
        if (distance > 1.0E-3) {
            // The desired velocity has length 0.78 and points at the target.
            Vec3 desired = to.m_82490_(1.0 / distance).m_82490_(0.78);
            // This blends 58 percent of the old velocity with 42 percent of the desired one;
            // repeated each tick the speed settles at 0.78, because v = 0.58v + 0.42 × 0.78 gives
            // v = 0.78, and the ball turns smoothly instead of snapping.
            m_20256_(m_20184_().m_82490_(0.58).m_82549_(desired.m_82490_(0.42)));
            faceMovement();
        }
        // Contact radius is max(1.05, half of m_20205_ plus 0.6): a value of 0.6 gives 0.9, so
        // 1.05 applies, while 1.4 gives 1.3.
        if (distance <= Math.max(1.05, target.m_20205_() * 0.5 + 0.6)) {
            captureMewtwoTarget(target);
        }
    }

    /**
     * Flies a Mewtwo ball back to its owner, aiming 0.35 below the owner's m_20246_-free m_146892_
     * point, until it is within 1.15 of that point.
     */
    private void tickMewtwoReturn() {
        Entity owner = m_19749_();
        // Without a live player owner, the ball and whatever it holds are left resting where they
        // are.
        if (!(owner instanceof Player player) || !player.m_6084_()) {
            returnItem(m_7846_().m_41777_(), true);
            return;
        }

        f_19794_ = true;
        m_20242_(true);
        Vec3 center = player.m_146892_().m_82520_(0.0, -0.35, 0.0);
        Vec3 to = center.m_82546_(m_20182_());
        double distance = to.m_82553_();
        if (distance <= 1.15) {
            ItemStack stack = m_7846_().m_41777_();
            stack.m_41764_(1);
            // If m_36356_ takes the stack, this entity is removed; otherwise the ball is left
            // resting 0.3 above the owner's position.
            if (player.m_36356_(stack)) {
                player.f_36095_.m_38946_();
                m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12019_,
                        SoundSource.PLAYERS, 0.45F, 0.75F);
                m_146870_();
            } else {
                m_6034_(player.m_20185_(), player.m_20186_() + 0.3, player.m_20189_());
                returnItem(stack, true);
            }
            return;
        }

        // The Math.max floor avoids dividing by a zero distance; the desired speed is 0.95.
        Vec3 desired = to.m_82490_(1.0 / Math.max(1.0E-3, distance)).m_82490_(0.95);
        // A 45/55 blend turns faster than hunting does and settles at a speed of 0.95.
        m_20256_(m_20184_().m_82490_(0.45).m_82549_(desired.m_82490_(0.55)));
        faceMovement();
    }

    /**
     * Points the ball's rotation along its velocity: the yaw comes from atan2(x, z) and the pitch
     * from the vertical part against the horizontal length.
     */
    private void faceMovement() {
        Vec3 motion = m_20184_();
        // Below a squared speed of 1.0E-4 the old rotation is kept, because atan2 of near-zero
        // values would jitter.
        if (motion.m_82556_() < 1.0E-4) return;
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * 180.0 / Math.PI));
        m_146926_((float) (-Math.atan2(motion.f_82480_, horizontal) * 180.0 / Math.PI));
    }

    /**
     * Entity hit: only a server-side ball still in FLYING reacts, so later hits during a capture
     * are ignored.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // The check runs after super so the base projectile hit handling still happens.
        if (m_9236_().f_46443_ || getAnimationPhase() != FLYING) return;
        // A filled ball always releases on impact, 0.35 above the hit point, whatever it struck.
        if (BallData.hasCapturedAny(m_7846_())) {
            beginRelease(result.m_82450_().m_82520_(0.0, 0.35, 0.0));
            return;
        }
        // The kind is refreshed from the item before it picks between the player-capture and
        // mob-capture paths.
        Entity victim = result.m_82443_();
        kind = kindFromItem();
        // Player balls catch only live ServerPlayers other than the thrower; a hunter thrower uses
        // the short-hold path instead of the struggle contest.
        if (kind == BallKind.PLAYER && victim instanceof ServerPlayer player
                && victim != m_19749_() && victim.m_6084_()) {
            if (m_19749_() instanceof PlayerBallHunterEntity hunter) {
                beginHunterPlayerCapture(player, hunter);
            } else {
                beginPlayerCapture(player);
            }
        } else if (kind != BallKind.PLAYER && victim instanceof Mob mob
                && victim != m_19749_() && victim.m_6084_()) {
            // Any other kind catches live mobs other than the thrower; every other target makes
            // the ball bounce back, or explode if it is broken.
            beginCapture(mob);
        } else {
            if (kindFromItem() == BallKind.BROKEN) explodeAndDiscard();
            else bounceBack(false);
        }
    }

    /**
     * Block hit: CAPTURING and RESTING balls are pushed off the struck face and parked there; a
     * FLYING ball releases its content or bounces back.
     */
    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (m_9236_().f_46443_) return;
        // A falling CAPTURING ball is set 0.08 out along the face normal so it sits on the surface
        // instead of inside the block.
        if (getAnimationPhase() == CAPTURING) {
            Vec3 out = Vec3.m_82528_(result.m_82434_().m_122436_()).m_82490_(0.08);
            Vec3 position = result.m_82450_().m_82549_(out);
            m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
            m_20256_(Vec3.f_82478_);
            m_20242_(true);
            f_19794_ = false;
            return;
        }
        // A resting ball uses a smaller 0.06 offset.
        if (getAnimationPhase() == RESTING) {
            Vec3 out = Vec3.m_82528_(result.m_82434_().m_122436_()).m_82490_(0.06);
            Vec3 position = result.m_82450_().m_82549_(out);
            m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
            m_20256_(Vec3.f_82478_);
            m_20242_(true);
            f_19794_ = false;
            return;
        }
        if (getAnimationPhase() != FLYING) return;
        // Filled balls release 0.55 out from the face, which puts the released entity in front of
        // a wall rather than inside it.
        if (BallData.hasCapturedAny(m_7846_())) {
            beginRelease(result.m_82450_().m_82549_(Vec3.m_82528_(result.m_82434_().m_122436_()).m_82490_(0.55)));
        } else {
            if (kindFromItem() == BallKind.BROKEN) explodeAndDiscard();
            else bounceBack(false);
        }
    }

    /**
     * Picks the closest valid target by m_20280_ inside this ball's box grown by 96 in each
     * direction, or null if there is none.
     */
    @Nullable
    private Entity findMewtwoTarget(ServerLevel level) {
        return level.m_6249_(this, m_20191_().m_82400_(96.0), this::isValidMewtwoTarget)
                .stream()
                .min(Comparator.comparingDouble(this::m_20280_))
                .orElse(null);
    }

    /**
     * Valid prey is any live entity other than this ball and its owner that is a player with a
     * stealable hotbar ball, a resting ball entity or item entity holding a non-Mewtwo ball, or
     * any Mob.
     */
    private boolean isValidMewtwoTarget(Entity entity) {
        if (entity == null || entity == this || !entity.m_6084_() || entity == m_19749_()) return false;
        // A player with no stealable ball in the hotbar is ignored, so the hunt moves on to other
        // targets.
        if (entity instanceof ServerPlayer player) return findStealableHotbarSlot(player) >= 0;
        if (entity instanceof CaptureBallEntity ball) {
            return ball.getAnimationPhase() == RESTING && isStealableBall(ball.m_7846_());
        }
        if (entity instanceof ItemEntity item) return isStealableBall(item.m_32055_());
        // Mobs are accepted whatever their kind or owner, so a Mewtwo ball can also catch
        // companions.
        return entity instanceof Mob;
    }

    /**
     * Any capture ball item counts, filled or empty, except another Mewtwo ball.
     */
    private boolean isStealableBall(ItemStack stack) {
        return stack.m_41720_() instanceof CaptureBallItem item && item.kind() != BallKind.MEWTWO;
    }

    /**
     * Scans the nine slots 0 to 8 and prefers a filled ball; for example, an empty ball in slot 2
     * and a filled one in slot 5 give 5. It returns -1 if no slot holds a stealable ball.
     */
    private int findStealableHotbarSlot(Player player) {
        int fallback = -1;
        for (int slot = 0; slot < 9; slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (isStealableBall(stack)) {
                if (BallData.hasCapturedAny(stack)) return slot;
                if (fallback < 0) fallback = slot;
            }
        }
        return fallback;
    }

    /**
     * Takes the reached target according to its type: players lose one hotbar ball, ball entities
     * and item entities lose their ball, and mobs go through the normal capture animation.
     */
    private void captureMewtwoTarget(Entity target) {
        if (target instanceof ServerPlayer player) {
            int slot = findStealableHotbarSlot(player);
            // The slot may have emptied since the target was chosen; clearing the target makes the
            // next tick search again.
            if (slot < 0) {
                huntingTarget = null;
                return;
            }
            ItemStack inventoryStack = player.m_150109_().m_8020_(slot);
            ItemStack stolen = inventoryStack.m_41777_();
            stolen.m_41764_(1);
            inventoryStack.m_41774_(1);
            player.f_36095_.m_38946_();
            captureNestedBall(stolen, player.m_20148_());
        } else if (target instanceof CaptureBallEntity ball) {
            ItemStack stolen = ball.m_7846_().m_41777_();
            stolen.m_41764_(1);
            // The previous owner is recorded only when that ball's thrower was a player, so its
            // content can still be tied to them.
            UUID previousOwner = ball.m_19749_() instanceof Player player
                    ? player.m_20148_() : null;
            ball.m_146870_();
            captureNestedBall(stolen, previousOwner);
        } else if (target instanceof ItemEntity item) {
            // Only one item is taken from a stacked item entity, and the entity stays in the world
            // if any items remain.
            ItemStack stolen = item.m_32055_().m_41620_(1);
            if (item.m_32055_().m_41619_()) item.m_146870_();
            captureNestedBall(stolen, null);
        } else if (target instanceof Mob mob) {
            // Mobs use the regular windup and absorb path, and beginCapture keeps their companion
            // owner for Mewtwo balls.
            beginCapture(mob);
        }
    }

    /**
     * Stores a stolen ball inside a copy of this Mewtwo ball and starts flying home with it.
     */
    private void captureNestedBall(ItemStack nested, @Nullable UUID previousOwner) {
        // An empty nested stack means nothing was taken; the target is dropped and the hunt goes
        // on.
        if (nested.m_41619_()) {
            huntingTarget = null;
            return;
        }
        // Only filled balls are stamped with the previous owner, since an empty ball has no
        // content whose ownership could matter.
        if (previousOwner != null && BallData.hasCapturedAny(nested)) {
            BallData.preserveOwner(nested, previousOwner);
        }
        ItemStack mewtwoBall = m_7846_().m_41777_();
        mewtwoBall.m_41764_(1);
        BallData.storeBall(mewtwoBall, nested);
        if (m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123789_, m_20185_(), m_20186_(), m_20189_(),
                    34, 0.4, 0.4, 0.4, 0.09);
            level.m_5594_(null, m_20183_(), SoundEvents.f_11852_,
                    SoundSource.NEUTRAL, 0.75F, 0.7F);
        }
        beginReturning(mewtwoBall);
    }

    /**
     * Switches to RETURNING with the given stack and clears all capture and hunt state, so nothing
     * pending is restored a second time later.
     */
    private void beginReturning(ItemStack stack) {
        m_37446_(stack);
        f_19804_.m_135381_(PHASE, RETURNING);
        f_19804_.m_135381_(WOBBLE, 0);
        phaseTicks = 0;
        huntingTarget = null;
        pendingEntity = null;
        pendingTarget = null;
        pendingPreservedOwner = null;
        f_19794_ = true;
        m_20242_(true);
    }

    /**
     * Starts the capture animation on a mob: it checks ownership, fixes the chance, then lifts the
     * ball from the mob's centre back toward the thrower. The mob is not touched until the absorb
     * phase.
     */
    private void beginCapture(Mob mob) {
        if (!(m_9236_() instanceof ServerLevel level)) return;
        Entity owner = m_19749_();
        // Another player's companion repels every ball except Mewtwo balls; the check applies only
        // when the thrower is a player.
        if (CompanionData.isCompanion(mob) && kindFromItem() != BallKind.MEWTWO
                && owner instanceof Player player
                && !CompanionData.isOwnedBy(mob, player.m_20148_())) {
            if (kindFromItem() == BallKind.BROKEN) explodeAndDiscard();
            else bounceBack(false);
            return;
        }

        kind = kindFromItem();
        // A Mewtwo ball keeps the captured companion's original owner.
        pendingPreservedOwner = kind == BallKind.MEWTWO
                ? CompanionData.owner(mob).orElse(null) : null;
        // A thrower's own companion is always caught; every other mob rolls against the kind's
        // captureChance for this level.
        pendingChance = owner instanceof Player player && CompanionData.isOwnedBy(mob, player.m_20148_())
                ? 1.0 : kind.captureChance(mob, level);
        pendingType = EntityType.m_20613_(mob.m_6095_()).toString();
        pendingName = mob.m_5446_();
        pendingTarget = mob.m_20148_();
        pendingEntity = null;

        Vec3 center = mob.m_20191_().m_82399_();
        // The direction points from the mob toward the thrower, or reverses the ball's velocity if
        // there is no thrower, and is then flattened to the horizontal plane.
        Vec3 behind = owner == null ? m_20184_().m_82490_(-1.0) : owner.m_20182_().m_82546_(mob.m_20182_());
        behind = new Vec3(behind.f_82479_, 0.0, behind.f_82481_);
        // When the horizontal direction is almost zero, for example with the thrower standing
        // right above the mob, it falls back to (0, 0, -1) so normalizing has a defined result.
        if (behind.m_82556_() < 1.0E-3) behind = new Vec3(0.0, 0.0, -1.0);
        behind = behind.m_82541_();
        m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
        // The starting velocity is 0.24 horizontally plus 0.32 up, which the windup then slows
        // down.
        m_20256_(behind.m_82490_(0.24).m_82520_(0.0, 0.32, 0.0));
        m_20242_(false);
        f_19804_.m_135381_(PHASE, CAPTURE_WINDUP);
        f_19804_.m_135381_(WOBBLE, 0);
        f_19804_.m_135381_(PHASE_TICKS, 0);
        phaseTicks = 0;
        f_19794_ = true;
        level.m_8767_(ParticleTypes.f_123797_, m_20185_(), m_20186_(), m_20189_(),
                12, 0.18, 0.18, 0.18, 0.08);
        level.m_5594_(null, m_20183_(), SoundEvents.f_12634_,
                SoundSource.NEUTRAL, 0.65F, 1.2F);
    }

    /**
     * Looks up the pending mob again by UUID each tick and returns null once it is gone, dead or
     * removed, which makes the animation cancel.
     */
    @Nullable
    private Mob pendingMob() {
        if (!(m_9236_() instanceof ServerLevel level) || pendingTarget == null) return null;
        Entity candidate = level.m_8791_(pendingTarget);
        return candidate instanceof Mob mob && mob.m_6084_() && !mob.m_213877_() ? mob : null;
    }

    /**
     * Windup: six ticks of a slowing arc, then the ball hangs facing the mob, with a cue at tick 8
     * and the switch to absorb at tick 16.
     */
    private void tickCaptureWindup() {
        Mob mob = pendingMob();
        if (mob == null) {
            cancelCaptureAnimation();
            return;
        }
        phaseTicks++;
        // Each of ticks 1 to 6 keeps 88 percent of the velocity and takes 0.025 from its vertical
        // part.
        if (phaseTicks < 7) m_20256_(m_20184_().m_82490_(0.88).m_82520_(0.0, -0.025, 0.0));
        else {
            m_20256_(Vec3.f_82478_);
            m_20242_(true);
            faceTarget(mob);
        }
        if (phaseTicks == 8 && m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(),
                    10, 0.16, 0.16, 0.16, 0.025);
            level.m_5594_(null, m_20183_(), SoundEvents.f_12012_,
                    SoundSource.NEUTRAL, 0.55F, 1.45F);
        }
        // Both PHASE_TICKS and phaseTicks are reset so the absorb timing starts from 0.
        if (phaseTicks >= 16) {
            f_19804_.m_135381_(PHASE, CAPTURE_ABSORB);
            f_19804_.m_135381_(PHASE_TICKS, 0);
            phaseTicks = 0;
            m_20256_(Vec3.f_82478_);
            m_20242_(true);
            faceTarget(mob);
        }
    }

    /**
     * Absorb: the mob's goals and navigation are cleared every tick and it is drawn toward the
     * ball. The capture commits at tick 15 at the latest.
     */
    private void tickCaptureAbsorb() {
        Mob mob = pendingMob();
        if (mob == null) {
            cancelCaptureAnimation();
            return;
        }
        phaseTicks++;
        faceTarget(mob);
        // Clearing these again every tick keeps the mob from walking or attacking while it is
        // pulled in.
        mob.m_6710_(null);
        mob.m_21561_(false);
        mob.m_21573_().m_26573_();
        Vec3 target = mob.m_20191_().m_82399_();
        // toBall is measured before this tick's move, so the early-commit check below uses the gap
        // left by the previous tick.
        Vec3 toBall = m_20182_().m_82546_(target);
        // The pull fraction grows by 0.018 per tick from 0.12: tick 1 moves 0.138 of the gap and
        // tick 15 moves 0.39. The 0.42 cap is above anything reached in 15 ticks.
        double step = Math.min(0.42, 0.12 + phaseTicks * 0.018);
        Vec3 next = target.m_82549_(toBall.m_82490_(step));
        // Half of m_20206_ is subtracted so that the mob's box centre, not its base, lands on the
        // computed point.
        mob.m_6021_(next.f_82479_, next.f_82480_ - mob.m_20206_() * 0.5, next.f_82481_);
        mob.m_20256_(Vec3.f_82478_);
        mob.f_19864_ = true;
        if (m_9236_() instanceof ServerLevel level && phaseTicks % 2 == 0) {
            Vec3 center = mob.m_20191_().m_82399_();
            level.m_8767_(ParticleTypes.f_123789_, center.f_82479_, center.f_82480_, center.f_82481_,
                    7, mob.m_20205_() * 0.2, mob.m_20206_() * 0.18,
                    mob.m_20205_() * 0.2, 0.045);
        }
        // From tick 7 on, a squared gap under 0.2, which is a distance under about 0.45, commits
        // early; otherwise tick 15 commits whatever the gap.
        if (phaseTicks >= 15 || (phaseTicks >= 7 && toBall.m_82556_() < 0.2)) {
            commitCapture(mob);
        }
    }

    /**
     * Turns the ball toward the target's box centre; the 1.0E-3 floor keeps the pitch defined when
     * the target is straight above or below.
     */
    private void faceTarget(LivingEntity target) {
        Vec3 to = target.m_20191_().m_82399_().m_82546_(m_20182_());
        double horizontal = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        m_146922_((float) (Math.atan2(to.f_82479_, to.f_82481_) * 180.0 / Math.PI));
        m_146926_((float) (-Math.atan2(to.f_82480_, Math.max(1.0E-3, horizontal)) * 180.0 / Math.PI));
    }

    /**
     * Serializes the mob into pendingEntity, removes it, and drops the ball into CAPTURING, where
     * wobbling waits until the landing check passes.
     */
    private void commitCapture(Mob mob) {
        if (!(m_9236_() instanceof ServerLevel level)) return;
        pendingEntity = BallData.serialize(mob);
        pendingType = EntityType.m_20613_(mob.m_6095_()).toString();
        pendingName = mob.m_5446_();
        pendingTarget = null;
        // The mob is removed only after serialization, so a failed roll can rebuild it from
        // pendingEntity.
        mob.m_146870_();
        f_19804_.m_135381_(PHASE, CAPTURING);
        f_19804_.m_135381_(WOBBLE, 0);
        f_19804_.m_135381_(PHASE_TICKS, 0);
        phaseTicks = 0;
        f_19794_ = false;
        m_20242_(false);
        // A small downward start of -0.06 lets the ball fall to the ground before it wobbles.
        m_20334_(0.0, -0.06, 0.0);
        level.m_8767_(ParticleTypes.f_123789_, m_20185_(), m_20186_(), m_20189_(),
                42, 0.45, 0.55, 0.45, 0.09);
        level.m_5594_(null, m_20183_(), SoundEvents.f_12049_,
                SoundSource.NEUTRAL, 0.8F, 1.35F);
    }

    /**
     * A lost target sends Mewtwo balls back to hunting with a fresh search; other balls return as
     * if they had bounced off.
     */
    private void cancelCaptureAnimation() {
        pendingTarget = null;
        if (kindFromItem() == BallKind.MEWTWO) {
            f_19804_.m_135381_(PHASE, HUNTING);
            f_19804_.m_135381_(PHASE_TICKS, 0);
            phaseTicks = 0;
            huntingTarget = null;
            m_20242_(true);
            f_19794_ = true;
        } else {
            bounceBack(false);
        }
    }

    /**
     * Starts the struggle contest against a player. It needs a ServerPlayer thrower and a target
     * that is not already bound; otherwise the ball bounces back.
     */
    private void beginPlayerCapture(ServerPlayer player) {
        if (!(m_9236_() instanceof ServerLevel level) || !(m_19749_() instanceof ServerPlayer captor)
                || PlayerCaptureData.isBound(player)) {
            bounceBack(false);
            return;
        }
        // The mash total starts at 0 for every attempt.
        pendingPlayer = player.m_20148_();
        playerMashPower = 0.0;
        pendingName = player.m_5446_();
        m_6034_(player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.55, player.m_20189_());
        m_20256_(Vec3.f_82478_);
        m_20242_(true);
        f_19794_ = true;
        f_19804_.m_135381_(PHASE, CAPTURING_PLAYER);
        f_19804_.m_135381_(WOBBLE, 0);
        phaseTicks = 0;
        // The attempt is tagged with this entity's m_19879_ value, and the contest flag is sent to
        // the target's client; finishPlayerCapture and cancelPlayerCapture undo both.
        PlayerCaptureData.beginAttempt(player, m_19879_());
        NetworkHandler.setContestActive(player, true);
        level.m_8767_(ParticleTypes.f_123789_, m_20185_(), m_20186_(), m_20189_(),
                42, 0.45, 0.8, 0.45, 0.08);
        level.m_5594_(null, m_20183_(), SoundEvents.f_12049_,
                SoundSource.PLAYERS, 0.8F, 1.15F);
    }

    /**
     * Hunter variant: there is no contest and the ball is filled at once. The player is held near
     * the hunter for 100 ticks and then escapes or is released.
     */
    private void beginHunterPlayerCapture(ServerPlayer player, PlayerBallHunterEntity hunter) {
        // The hunter must be alive, must not have caught this player already, and the player must
        // not be bound.
        if (!(m_9236_() instanceof ServerLevel level) || !hunter.m_6084_()
                || hunter.hasCapturedPlayer(player.m_20148_())
                || PlayerCaptureData.isBound(player)) {
            bounceBack(false);
            return;
        }
        pendingPlayer = player.m_20148_();
        pendingName = player.m_5446_();
        phaseTicks = 0;
        ItemStack stack = m_7846_().m_41777_();
        stack.m_41764_(1);
        // The ball holds the player from the start, and tickHunterHold clears it when the hold
        // ends.
        BallData.storePlayer(stack, player.m_20148_(), player.m_5446_());
        m_37446_(stack);
        f_19804_.m_135381_(PHASE, HUNTER_HOLD);
        f_19804_.m_135381_(WOBBLE, 0);
        m_20256_(Vec3.f_82478_);
        m_20242_(true);
        f_19794_ = true;
        updateHunterPosition(hunter);

        // The temporary capture lasts until the current m_46467_ value plus 100, matching the
        // 100-tick limit in tickHunterHold.
        PlayerCaptureData.captureTemporary(player, hunter.m_20148_(),
                level.m_46467_() + 100L);
        player.m_8999_(level, hunter.m_20185_(), hunter.m_20186_() + 0.5, hunter.m_20189_(),
                player.m_146908_(), player.m_146909_());
        hunter.markCapturedPlayer(player.m_20148_());
        level.m_8767_(ParticleTypes.f_123789_, m_20185_(), m_20186_(), m_20189_(),
                42, 0.45, 0.8, 0.45, 0.08);
        level.m_5594_(null, m_20183_(), SoundEvents.f_12049_,
                SoundSource.HOSTILE, 0.8F, 1.0F);
    }

    /**
     * Runs each tick of a hunter hold: the ball follows the hunter, and a stored player who strays
     * too far is pulled back. The hold ends on the first of: player missing, player no longer
     * stored, 100 ticks passed, or the hunter gone.
     */
    private void tickHunterHold() {
        if (!(m_9236_() instanceof ServerLevel serverLevel)) return;
        Entity owner = m_19749_();
        ServerPlayer player = pendingPlayer == null ? null
                : serverLevel.m_7654_().m_6846_().m_11259_(pendingPlayer);
        phaseTicks++;
        // Marking again every tick keeps the hunter's record of this player in place while the
        // hold lasts.
        if (owner instanceof PlayerBallHunterEntity hunter && hunter.m_6084_()) {
            updateHunterPosition(hunter);
            if (pendingPlayer != null) hunter.markCapturedPlayer(pendingPlayer);
        }
        // A threshold of 16 compared with m_20280_ means a distance of 4 if that value is squared.
        if (player != null && owner != null && PlayerCaptureData.isStored(player)
                && player.m_20280_(owner) > 16.0) {
            player.m_8999_(serverLevel, owner.m_20185_(), owner.m_20186_() + 0.5, owner.m_20189_(),
                    player.m_146908_(), player.m_146909_());
        }

        if (player == null || !PlayerCaptureData.isStored(player)
                || phaseTicks >= 100 || owner == null || !owner.m_6084_()) {
            // The escape runs only while the player is still stored by this same hunter, so a
            // capture that was already ended or taken over is left alone.
            if (player != null && PlayerCaptureData.isStored(player)
                    && PlayerCaptureData.captor(player).filter(uuid ->
                    owner != null && uuid.equals(owner.m_20148_())).isPresent()) {
                // The player is let out 1.2 to the side of the hunter and 0.1 up.
                Vec3 release = owner == null ? m_20182_()
                        : owner.m_20182_().m_82520_(1.2, 0.1, 0.0);
                PlayerCaptureData.escape(player, serverLevel, release);
            }
            // The ball is always emptied and left resting, whether the player escaped or was
            // already gone.
            ItemStack empty = m_7846_().m_41777_();
            empty.m_41764_(1);
            BallData.clear(empty);
            returnItem(empty, false);
        }
    }

    /**
     * Same placement as updateHandPosition, but with the hunter's offsets of 0.42 forward, 0.32 to
     * the side and 0.42 down.
     */
    private void updateHunterPosition(PlayerBallHunterEntity hunter) {
        Vec3 look = hunter.m_20252_(1.0F);
        Vec3 side = new Vec3(-look.f_82481_, 0.0, look.f_82479_);
        if (side.m_82556_() > 1.0E-4) side = side.m_82541_();
        Vec3 position = hunter.m_146892_()
                .m_82549_(look.m_82490_(0.42))
                .m_82549_(side.m_82490_(0.32))
                .m_82520_(0.0, -0.42, 0.0);
        m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
        m_20256_(Vec3.f_82478_);
    }

    /**
     * Contest tick: the target is held still, the ball wobbles at ticks 15, 40 and 65, and the
     * roll comes at 82. A missing or dead target cancels the attempt.
     */
    private void tickPlayerCapture() {
        ServerPlayer player = pendingPlayer != null && m_9236_() instanceof ServerLevel serverLevel
                ? serverLevel.m_7654_().m_6846_().m_11259_(pendingPlayer) : null;
        if (player == null || !player.m_6084_()) {
            cancelPlayerCapture(player);
            return;
        }

        // The target player is held still for the whole attempt.
        player.m_20256_(Vec3.f_82478_);
        // f_19864_ is set together with the zero velocity on the held player each tick.
        player.f_19864_ = true;
        // Wobbles are 25 ticks apart here, compared with 20 for mobs, which gives the player more
        // time to mash.
        if (phaseTicks == 15 || phaseTicks == 40 || phaseTicks == 65) {
            f_19804_.m_135381_(WOBBLE, phaseTicks == 15 ? 1 : phaseTicks == 40 ? 2 : 3);
            wobbleEffects();
        }
        if (phaseTicks >= 82) finishPlayerCapture(player);
    }

    /**
     * Called with a batch of presses from the target's client. It is ignored unless this ball is
     * in CAPTURING_PLAYER against exactly that player.
     */
    public void registerPlayerMash(ServerPlayer player, int presses) {
        if (getAnimationPhase() != CAPTURING_PLAYER || pendingPlayer == null
                || !pendingPlayer.equals(player.m_20148_())) return;
        // The health fraction is clamped to [0, 1] so that odd health values cannot give negative
        // or extra power.
        double health = Math.max(0.0, Math.min(1.0,
                player.m_21223_() / player.m_21233_()));
        // Each press is worth 0.2 plus 0.8 times the health fraction, capped at a total of 40: at
        // full health 5 presses add 5.0, at half health 3.0, and at zero health 1.0.
        playerMashPower = Math.min(40.0,
                playerMashPower + presses * (0.20 + 0.80 * health));
    }

    /**
     * Ends the contest, rolls once, and leaves the ball resting either holding the player or
     * empty.
     */
    private void finishPlayerCapture(ServerPlayer player) {
        // The contest flag and the attempt are cleared before the roll, so they are cleared on
        // both outcomes.
        NetworkHandler.setContestActive(player, false);
        PlayerCaptureData.clearAttempt(player);
        // The chance comes only from PlayerCaptureData and the mash total; pendingChance is
        // overwritten here.
        pendingChance = PlayerCaptureData.captureChance(player, playerMashPower);
        boolean captured = f_19796_.m_188500_() <= pendingChance;
        ItemStack stack = m_7846_().m_41777_();
        stack.m_41764_(1);
        // A success also needs the thrower to still be a ServerPlayer; otherwise the ball is left
        // empty even if the roll passed.
        if (captured && m_19749_() instanceof ServerPlayer captor) {
            // The captive is moved to 0.5 above the captor.
            PlayerCaptureData.capture(player, captor.m_20148_());
            player.m_8999_(captor.m_284548_(), captor.m_20185_(), captor.m_20186_() + 0.5,
                    captor.m_20189_(), player.m_146908_(), player.m_146909_());
            BallData.storePlayer(stack, player.m_20148_(), player.m_5446_());
            if (m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123748_, m_20185_(), m_20186_(), m_20189_(),
                        36, 0.6, 0.7, 0.6, 0.12);
                level.m_5594_(null, m_20183_(), SoundEvents.f_12275_,
                        SoundSource.PLAYERS, 0.9F, 1.4F);
            }
            returnItem(stack, true);
        } else {
            if (m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_(), m_20189_(),
                        30, 0.6, 0.7, 0.6, 0.08);
                level.m_5594_(null, m_20183_(), SoundEvents.f_11913_,
                        SoundSource.PLAYERS, 0.45F, 1.7F);
            }
            returnItem(stack, false);
        }
    }

    /**
     * Clears the contest flag and the attempt when the player can still be found, then bounces the
     * ball back.
     */
    private void cancelPlayerCapture(@Nullable ServerPlayer player) {
        if (player != null) {
            NetworkHandler.setContestActive(player, false);
            PlayerCaptureData.clearAttempt(player);
        }
        bounceBack(false);
    }

    /**
     * Moves the ball to where the release should happen and freezes it; finishRelease runs 12
     * ticks later through m_8119_.
     */
    private void beginRelease(Vec3 position) {
        m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
        m_20256_(Vec3.f_82478_);
        f_19794_ = true;
        m_20242_(true);
        f_19804_.m_135381_(PHASE, RELEASING);
        phaseTicks = 0;
        if (m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(),
                    18, 0.25, 0.25, 0.25, 0.05);
            level.m_5594_(null, m_20183_(), SoundEvents.f_11897_,
                    SoundSource.NEUTRAL, 0.7F, 1.4F);
        }
    }

    /**
     * Rolls for the mob held in pendingEntity once the wobbles are done. Guaranteed kinds skip the
     * roll, a success stores the mob, and a failure puts it back on the ground.
     */
    private void finishCapture() {
        // Without a server level or a pending mob there is nothing to roll for, so only this
        // entity is removed.
        if (!(m_9236_() instanceof ServerLevel level) || pendingEntity == null) {
            m_146870_();
            return;
        }
        // Example: with pendingChance 0.35, a roll of 0.30 catches the mob and a roll of 0.50 does
        // not; with 1.0, every roll up to 1.0 succeeds.
        boolean captured = kind.guaranteed() || f_19796_.m_188500_() <= pendingChance;
        ItemStack stack = m_7846_().m_41777_();
        stack.m_41764_(1);
        if (captured) {
            BallData.store(stack, pendingEntity, pendingType, pendingName);
            // Applied after store, so a companion taken by a Mewtwo ball keeps its original owner
            // inside the stack.
            if (pendingPreservedOwner != null) BallData.preserveOwner(stack, pendingPreservedOwner);
            level.m_8767_(ParticleTypes.f_123748_, m_20185_(), m_20186_(), m_20189_(),
                    32, 0.6, 0.5, 0.6, 0.15);
            level.m_5594_(null, m_20183_(), SoundEvents.f_12275_,
                    SoundSource.NEUTRAL, 0.9F, 1.6F);
            // A full Mewtwo ball flies home; every other kind is left resting.
            if (kind == BallKind.MEWTWO) beginReturning(stack);
            else returnItem(stack, true);
        } else {
            // On a failed roll the mob is rebuilt on the ground under the ball rather than in
            // mid-air.
            restoreEntity(pendingEntity, findGroundReleasePosition(m_20182_()));
            // A failed Mewtwo ball clears its capture state and goes back to hunting instead of
            // breaking.
            if (kind == BallKind.MEWTWO) {
                level.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_(), m_20189_(),
                        28, 0.6, 0.6, 0.6, 0.08);
                level.m_5594_(null, m_20183_(), SoundEvents.f_11913_,
                        SoundSource.NEUTRAL, 0.5F, 1.6F);
                pendingEntity = null;
                pendingPreservedOwner = null;
                huntingTarget = null;
                f_19804_.m_135381_(PHASE, HUNTING);
                f_19804_.m_135381_(WOBBLE, 0);
                f_19794_ = true;
                m_20242_(true);
            } else if (kind == BallKind.BROKEN) {
                // A broken ball that fails explodes, and pendingEntity is cleared first because
                // the mob has already been restored.
                pendingEntity = null;
                explodeAndDiscard();
            } else {
                // Any other kind that fails turns into a broken ball item.
                shatterIntoBrokenBall();
            }
        }
    }

    /**
     * Lets out the ball's content, checking a nested ball first, then a player, then a mob; the
     * order matters because a stack may report more than one of these.
     */
    private void finishRelease() {
        ItemStack stack = m_7846_().m_41777_();
        stack.m_41764_(1);
        if (BallData.hasCapturedBall(stack)) {
            finishNestedBallRelease(stack);
            return;
        }
        if (BallData.hasCapturedPlayer(stack)) {
            finishPlayerRelease(stack);
            return;
        }
        CompoundTag saved = BallData.capturedEntity(stack).orElse(null);
        // A stack with nothing captured is simply left resting.
        if (saved == null) {
            returnItem(stack, false);
            return;
        }

        // The released mob goes to the preserved owner if there is one; otherwise it goes to the
        // current thrower.
        UUID companionOwner = BallData.preservedOwner(stack)
                .orElse(m_19749_() == null ? null : m_19749_().m_20148_());
        Vec3 released = findGroundReleasePosition(m_20182_());
        Entity entity = restoreEntity(saved, released);
        // If the mob cannot be rebuilt or added, the ball is left resting with its content still
        // stored, so nothing is lost.
        if (entity == null) {
            returnItem(stack, true);
            return;
        }
        if (entity instanceof Mob mob && companionOwner != null) {
            CompanionData.makeCompanion(mob, companionOwner);
            // A Heal Ball restores the released mob to full health.
            if (kindFromItem() == BallKind.HEAL) mob.m_21153_(mob.m_21233_());
            mob.m_20256_(Vec3.f_82478_);
        }
        // The stack is cleared only after the mob is safely in the world.
        BallData.clear(stack);
        if (m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(),
                    35, 0.55, 0.7, 0.55, 0.12);
            level.m_5594_(null, m_20183_(), SoundEvents.f_12317_,
                    SoundSource.NEUTRAL, 0.8F, 0.9F);
        }
        returnReleasedBall(stack);
    }

    /**
     * Lets a nested ball out of a Mewtwo ball. A filled inner ball becomes a new ball entity that
     * goes straight into its own release phase; an empty one is left resting.
     */
    private void finishNestedBallRelease(ItemStack mewtwoBall) {
        if (!(m_9236_() instanceof ServerLevel level)) {
            m_146870_();
            return;
        }
        // The Mewtwo ball is emptied before the inner ball is spawned, so the content exists in
        // only one place.
        ItemStack nested = BallData.capturedBall(mewtwoBall).orElse(ItemStack.f_41583_);
        BallData.clear(mewtwoBall);
        if (!nested.m_41619_()) {
            Vec3 spawn = m_20182_().m_82520_(0.0, 0.65, 0.0);
            // A filled inner ball needs a living thrower to own the new ball entity; without one,
            // it is left resting still filled.
            if (BallData.hasCapturedAny(nested) && m_19749_() instanceof LivingEntity owner) {
                BallKind nestedKind = nested.m_41720_() instanceof CaptureBallItem ball
                        ? ball.kind() : BallKind.POKE;
                // The inner kind comes from its item, and POKE is used if the item is not a
                // capture ball.
                CaptureBallEntity restored = new CaptureBallEntity(level, owner, nested, nestedKind, true);
                restored.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
                restored.m_20256_(Vec3.f_82478_);
                restored.f_19794_ = true;
                restored.m_20242_(true);
                // Starting in RELEASING means the inner content comes out 12 ticks later through
                // the normal finishRelease path.
                restored.f_19804_.m_135381_(PHASE, RELEASING);
                restored.phaseTicks = 0;
                level.m_7967_(restored);
            } else {
                spawnResting(level, spawn, nested);
            }
        }
        level.m_8767_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(),
                28, 0.45, 0.55, 0.45, 0.09);
        level.m_5594_(null, m_20183_(), SoundEvents.f_11897_,
                SoundSource.NEUTRAL, 0.8F, 0.75F);
        returnReleasedBall(mewtwoBall);
    }

    /**
     * Frees a captured player at ground level next to the ball. If the thrower is not a
     * ServerPlayer or the captive cannot be found, the ball is left resting still holding the
     * captive.
     */
    private void finishPlayerRelease(ItemStack ball) {
        if (!(m_9236_() instanceof ServerLevel level) || !(m_19749_() instanceof ServerPlayer captor)) {
            returnItem(ball, true);
            return;
        }

        // The captive is looked up by UUID in the server player list, so an offline captive stays
        // in the ball.
        UUID captivePlayer = BallData.capturedPlayer(ball).orElse(null);
        ServerPlayer released = captivePlayer == null ? null
                : level.m_7654_().m_6846_().m_11259_(captivePlayer);
        if (released == null) {
            returnItem(ball, true);
            return;
        }
        // The release is tied to the captor's UUID, which is why the thrower must be a
        // ServerPlayer.
        PlayerCaptureData.release(released, captor.m_20148_(), level,
                findGroundReleasePosition(m_20182_()));
        BallData.clear(ball);
        level.m_8767_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(),
                38, 0.55, 0.75, 0.55, 0.12);
        level.m_5594_(null, m_20183_(), SoundEvents.f_12317_,
                SoundSource.PLAYERS, 0.8F, 0.9F);
        returnReleasedBall(ball);
    }

    /**
     * Rebuilds an entity from saved data at the given position with a random yaw, and returns null
     * if it cannot be created or added to the level.
     */
    @Nullable
    private Entity restoreEntity(CompoundTag tag, Vec3 position) {
        if (!(m_9236_() instanceof ServerLevel level)) return null;
        Entity entity = EntityType.m_20645_(tag.m_6426_(), level, loaded -> {
            loaded.m_7678_(position.f_82479_, position.f_82480_, position.f_82481_,
                    f_19796_.m_188501_() * 360.0F, 0.0F);
            return loaded;
        });
        // Callers that treat a null result as failure, such as finishRelease, keep the content
        // instead of clearing the ball.
        return entity != null && level.m_8847_(entity) ? entity : null;
    }

    /**
     * Finds a ground point below hit by casting a ray from 0.35 above it down to one block above
     * the world's minimum height.
     */
    private Vec3 findGroundReleasePosition(Vec3 hit) {
        if (!(m_9236_() instanceof ServerLevel level)) return hit;
        double minY = level.m_141937_() + 1.0;
        Vec3 start = hit.m_82520_(0.0, 0.35, 0.0);
        Vec3 end = new Vec3(hit.f_82479_, minY, hit.f_82481_);
        BlockHitResult ground = level.m_45547_(new ClipContext(start, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        // Example: hit.y = 70.2 over ground whose top is at y = 64 gives a ray from 70.55 and a
        // result of y = 64.08, 0.08 above the surface.
        if (ground.m_6662_() != HitResult.Type.MISS) {
            return new Vec3(hit.f_82479_, ground.m_82450_().f_82480_ + 0.08, hit.f_82481_);
        }
        // If the ray finds nothing, for example over the void, the top of the
        // MOTION_BLOCKING_NO_LEAVES heightmap in that column is used instead.
        BlockPos fallback = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BlockPos.m_274446_(hit));
        return new Vec3(hit.f_82479_, fallback.m_123342_() + 0.08, hit.f_82481_);
    }

    /**
     * Particles and sound for each wobble; the pitch rises with the swing number, giving 0.98,
     * 1.06 and 1.14 for wobbles 1, 2 and 3.
     */
    private void wobbleEffects() {
        if (!(m_9236_() instanceof ServerLevel level)) return;
        level.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_() + 0.1, m_20189_(),
                8, 0.22, 0.12, 0.22, 0.04);
        // getWobble reads the value that was just set before this call, so each swing has its own
        // pitch.
        level.m_5594_(null, m_20183_(), SoundEvents.f_12632_,
                SoundSource.NEUTRAL, 0.70F, 0.90F + getWobble() * 0.08F);
    }

    /**
     * Returns the ball's stack as a resting ball; a broken ball explodes instead unless saved is
     * true.
     */
    private void bounceBack(boolean saved) {
        if (kindFromItem() == BallKind.BROKEN && !saved) {
            explodeAndDiscard();
            return;
        }
        ItemStack stack = m_7846_().m_41777_();
        stack.m_41764_(1);
        returnItem(stack, saved);
    }

    /**
     * Ends this ball by removing it and spawning a fresh RESTING ball with the stack at the same
     * spot. Callers must not rely on this entity's state afterwards.
     */
    private void returnItem(ItemStack stack, boolean captured) {
        if (!(m_9236_() instanceof ServerLevel level)) return;
        stack.m_41764_(1);
        // The thrower and position are read before removal so the replacement can inherit them.
        Entity thrower = m_19749_();
        Vec3 restingPosition = m_20182_();
        // Pending state is cleared so that nothing later restores or holds a target through this
        // entity.
        pendingEntity = null;
        pendingTarget = null;
        pendingPlayer = null;
        playerMashPower = 0.0;
        m_146870_();
        CaptureBallEntity resting = spawnResting(level, restingPosition, stack);
        // The resting replacement gets the same thrower through m_5602_, which keeps its owner for
        // later release logic.
        if (thrower != null) resting.m_5602_(thrower);
    }

    /** The contained target is gone; the emptied ball goes back to its thrower. */
    private void returnReleasedBall(ItemStack stack) {
        // A live player thrower gets the stack straight into the inventory, or it is left resting
        // 0.3 above them if it does not fit; any other thrower gets a resting ball where this one
        // is.
        if (!(m_9236_() instanceof ServerLevel level)) return;
        stack.m_41764_(1);
        Entity thrower = m_19749_();
        if (thrower instanceof ServerPlayer player && player.m_6084_()) {
            m_146870_();
            if (player.m_36356_(stack)) {
                player.f_36095_.m_38946_();
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12019_,
                        SoundSource.PLAYERS, 0.45F, 1.25F);
            } else {
                CaptureBallEntity resting = spawnResting(level,
                        player.m_20182_().m_82520_(0.0, 0.3, 0.0), stack);
                resting.m_5602_(player);
            }
            return;
        }
        returnItem(stack, false);
    }

    /**
     * Swaps the ball for a resting BROKEN_BALL stack after a failed roll, after dropping the
     * pending mob, which finishCapture has already restored.
     */
    private void shatterIntoBrokenBall() {
        pendingEntity = null;
        if (m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_(), m_20189_(), 3, 0.25, 0.25, 0.25, 0.02);
            level.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_(), m_20189_(), 45, 0.75, 0.65, 0.75, 0.14);
            level.m_8767_(ParticleTypes.f_123797_, m_20185_(), m_20186_(), m_20189_(), 32, 0.7, 0.55, 0.7, 0.22);
            level.m_5594_(null, m_20183_(), SoundEvents.f_11983_, SoundSource.NEUTRAL, 1.15F, 0.72F);
            level.m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.NEUTRAL, 0.65F, 1.45F);
        }
        // The new stack is fresh, so any data on the old ball is not carried over.
        returnItem(new ItemStack(ModItems.BROKEN_BALL.get()), false);
    }

    /**
     * Removes the ball with no drop and no item left behind.
     */
    private void explodeAndDiscard() {
        if (m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123812_, m_20185_(), m_20186_(), m_20189_(), 2, 0.15, 0.15, 0.15, 0.0);
            level.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_(), m_20189_(), 24, 2.8, 1.8, 2.8, 0.08);
            level.m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.NEUTRAL, 2.2F, 0.65F);
        }
        m_146870_();
    }

    /**
     * Damage handling: a Mewtwo ball that is not resting absorbs hits as hit points, and every
     * other case falls through to the parent.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isMewtwoBall() && getAnimationPhase() != RESTING) {
            // Clients report the hit as handled but leave the hit points alone, so the counters
            // change only on the server.
            if (m_9236_().f_46443_) return true;
            // During the 7-tick cooldown, hits are refused, so rapid hits count as one.
            if (mewtwoHitCooldown > 0) return false;
            mewtwoHitCooldown = 7;
            mewtwoHitPoints--;
            if (m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_(), m_20189_(),
                        12, 0.28, 0.28, 0.28, 0.08);
                level.m_5594_(null, m_20183_(), SoundEvents.f_11668_,
                        SoundSource.NEUTRAL, 0.35F, 1.6F);
            }
            // With 3 starting points, the third accepted hit breaks the ball.
            if (mewtwoHitPoints <= 0) breakMewtwoBall();
            return true;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Puts back whatever the Mewtwo ball holds or is about to hold at its position, then removes
     * it.
     */
    private void breakMewtwoBall() {
        ItemStack held = m_7846_().m_41777_();
        // A mob being captured comes first, then a nested ball, which is left resting 0.2 above,
        // then a stored mob; at most one of these is restored.
        if (pendingEntity != null) {
            restoreEntity(pendingEntity, m_20182_());
        } else if (BallData.hasCapturedBall(held) && m_9236_() instanceof ServerLevel level) {
            BallData.capturedBall(held).ifPresent(nested ->
                    spawnResting(level, m_20182_().m_82520_(0.0, 0.2, 0.0), nested));
        } else if (BallData.hasCaptured(held)) {
            BallData.capturedEntity(held).ifPresent(saved -> restoreEntity(saved, m_20182_()));
        }
        pendingEntity = null;
        pendingPreservedOwner = null;
        huntingTarget = null;
        if (m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_(), m_20189_(),
                    32, 0.5, 0.5, 0.5, 0.1);
            level.m_5594_(null, m_20183_(), SoundEvents.f_11983_,
                    SoundSource.NEUTRAL, 0.85F, 0.65F);
        }
        m_146870_();
    }

    /**
     * Reports true for resting balls and for Mewtwo balls in any phase except HAND_RECALL.
     */
    @Override public boolean m_6087_() {
        return getAnimationPhase() == RESTING || (isMewtwoBall() && getAnimationPhase() != HAND_RECALL);
    }

    /**
     * Picking up a resting ball: only live players can do it, and the ball is removed only after
     * the inventory accepts the stack.
     */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (m_213877_() || getAnimationPhase() != RESTING || !player.m_6084_()) {
            return InteractionResult.PASS;
        }
        // The client returns SUCCESS at once and leaves the outcome to the server.
        if (m_9236_().f_46443_) return InteractionResult.SUCCESS;
        ItemStack stack = m_7846_().m_41777_();
        stack.m_41764_(1);
        // A full inventory returns FAIL and leaves the ball resting.
        if (!player.m_36356_(stack)) return InteractionResult.FAIL;
        player.f_36095_.m_38946_();
        m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12019_,
                SoundSource.PLAYERS, 0.35F, 1.25F);
        m_146870_();
        return InteractionResult.CONSUME;
    }

    /**
     * Prefers the kind of the item the ball currently holds; the kind field is used only when the
     * stack is not a capture ball item.
     */
    private BallKind kindFromItem() {
        Item item = m_7846_().m_41720_();
        return item instanceof CaptureBallItem captureBall ? captureBall.kind() : kind;
    }

    /**
     * The value is compared with 4096, which is 64 squared.
     */
    @Override public boolean m_6783_(double distance) {
        return distance < 64.0 * 64.0;
    }

    /**
     * Saves the phase and every pending field; optional ones are written only when set, so the
     * load step keeps its defaults for the missing keys.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("AnimationPhase", getAnimationPhase());
        tag.m_128405_("PhaseTicks", phaseTicks);
        tag.m_128347_("PendingChance", pendingChance);
        tag.m_128359_("BallKind", kind.name().toLowerCase(Locale.ROOT));
        tag.m_128379_("ReturnEmpty", returnEmpty);
        if (pendingEntity != null) tag.m_128365_("PendingEntity", pendingEntity);
        if (pendingPlayer != null) tag.m_128362_("PendingPlayer", pendingPlayer);
        tag.m_128347_("PlayerMashPower", playerMashPower);
        tag.m_128405_("MewtwoHitPoints", mewtwoHitPoints);
        tag.m_128405_("MewtwoHitCooldown", mewtwoHitCooldown);
        if (!pendingType.isEmpty()) tag.m_128359_("PendingType", pendingType);
        if (pendingPreservedOwner != null) tag.m_128362_("PendingPreservedOwner", pendingPreservedOwner);
        if (pendingTarget != null) tag.m_128362_("PendingTarget", pendingTarget);
        if (huntingTarget != null) tag.m_128362_("HuntingTarget", huntingTarget);
        if (!pendingName.getString().isEmpty()) tag.m_128359_("PendingName", Component.Serializer.m_130703_(pendingName));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Only the phase is put back into the synced data here; phaseTicks is restored as a plain
        // field.
        f_19804_.m_135381_(PHASE, tag.m_128451_("AnimationPhase"));
        phaseTicks = tag.m_128451_("PhaseTicks");
        pendingChance = tag.m_128459_("PendingChance");
        returnEmpty = tag.m_128471_("ReturnEmpty");
        if (tag.m_128425_("PendingEntity", 10)) pendingEntity = tag.m_128469_("PendingEntity");
        if (tag.m_128403_("PendingPlayer")) pendingPlayer = tag.m_128342_("PendingPlayer");
        playerMashPower = tag.m_128459_("PlayerMashPower");
        // Data saved without MewtwoHitPoints gets the full 3 points.
        mewtwoHitPoints = tag.m_128441_("MewtwoHitPoints") ? tag.m_128451_("MewtwoHitPoints") : 3;
        mewtwoHitCooldown = tag.m_128451_("MewtwoHitCooldown");
        if (tag.m_128403_("PendingPreservedOwner")) pendingPreservedOwner = tag.m_128342_("PendingPreservedOwner");
        if (tag.m_128403_("PendingTarget")) pendingTarget = tag.m_128342_("PendingTarget");
        if (tag.m_128403_("HuntingTarget")) huntingTarget = tag.m_128342_("HuntingTarget");
        pendingType = tag.m_128461_("PendingType");
        // A missing or unknown kind name makes valueOf throw, and the ball falls back to POKE.
        try {
            kind = BallKind.valueOf(tag.m_128461_("BallKind").toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            kind = BallKind.POKE;
        }
        // PendingName is read only when the key exists; an unparseable value is replaced by a
        // component built from pendingType.
        if (tag.m_128441_("PendingName")) {
            Component parsed = Component.Serializer.m_130701_(tag.m_128461_("PendingName"));
            pendingName = parsed == null ? Component.m_237113_(pendingType) : parsed;
        }
    }
}
