/*
 * Forge event handlers that make mobs marked by CompanionData fight for, follow and obey their
 * owner. A hit dealt or taken by a player becomes a CombatOrder, one per owner UUID in
 * COMBAT_ORDERS, lasting 300 ticks of level time; issueCombatOrder also points every owned mob
 * within a 96x48x96 box at the target. onLivingTick, run for each companion, and onPlayerTick, run
 * every 10 ticks per owner, read the order through orderedTarget, clear friendly targets with
 * isFriendly and pacifyFriendlyTargets, and install CompanionCombatGoal once per mob, which does
 * the chasing and hitting. Sneak-interaction and the monsterballs commands switch companions
 * between staying and following or pull them back to the player.
 */
package jp.soldemex.monsterballs.event;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import jp.soldemex.monsterballs.data.BallData;
import jp.soldemex.monsterballs.data.CompanionData;
import jp.soldemex.monsterballs.entity.CaptureBallEntity;
import jp.soldemex.monsterballs.item.BallKind;
import jp.soldemex.monsterballs.item.CaptureBallItem;
import jp.soldemex.monsterballs.network.NetworkHandler;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Companion combat, following, and safety behavior. */
@Mod.EventBusSubscriber(modid = "monsterballs", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CompanionEvents {
    /**
     * Records which mob instances already have the combat goal, so it is installed only once per
     * instance. Weak keys let entries go when a mob is no longer referenced; the goal holds its mob,
     * so it is held weakly too.
     */
    private static final Map<Mob, WeakReference<CompanionCombatGoal>> COMBAT_GOALS = new WeakHashMap<>();

    /**
     * A new order for an owner replaces the old one; entries are removed only when orderedTarget
     * or isActiveOrderedTarget reads one whose expiresAt is below the level's m_46467_().
     */
    private static final Map<UUID, CombatOrder> COMBAT_ORDERS = new HashMap<>();

    /**
     * The '<' checks keep an order valid up to and including the tick equal to expiresAt.
     */
    private record CombatOrder(UUID target, long expiresAt) {}

    private CompanionEvents() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only in the END phase and only where f_46443_ is false.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        if (event.player.f_19797_ % 10 != 0) return; // Only rescan for companions every 10 ticks.
        if (!(event.player.m_9236_() instanceof ServerLevel level)) return;
        Player owner = event.player;
        UUID ownerId = owner.m_20148_();
        // Same box as issueCombatOrder, so both act on the same set of companions.
        AABB bounds = owner.m_20191_().m_82377_(96.0D, 48.0D, 96.0D);
        List<Mob> companions = level.m_6443_(Mob.class, bounds, mob -> CompanionData.isOwnedBy(mob, ownerId));
        // The list of entity ids goes to the owner even when empty.
        if (owner instanceof ServerPlayer serverOwner) NetworkHandler.syncCompanionGlow(serverOwner, companions.stream().map(Entity::m_19879_).toList());
        for (Mob companion : companions) updateCompanion(owner, companion);
    }

    private static void updateCompanion(Player owner, Mob companion) {
        ensureCombatGoal(companion);
        pacifyFriendlyTargets(companion);
        LivingEntity target = companion.m_5448_();
        if (target != null && isFriendly(companion, target)) { companion.m_6710_(null); }
        // Any live order overrides the current target; without one, the owner's target or attacker
        // from the last 200 ticks becomes a new order, unless it is one of the owner's own
        // companions.
        target = orderedTarget(companion);
        if (target == null) {
            LivingEntity nearby = recentOwnerTarget(owner);
            if (nearby != null && !(nearby instanceof Mob pet && CompanionData.isOwnedBy(pet, owner.m_20148_()))) {
                issueCombatOrder(owner, nearby);
                target = orderedTarget(companion);
            }
        }
        // Squared distances are compared, so 48 blocks is 2304; a dead, distant or friendly target
        // clears the current target instead.
        if (target != null && target.m_6084_() && target.m_20280_(companion) < 48.0D * 48.0D && !isFriendly(companion, target)) {
            companion.m_6710_(target);
            companion.m_21561_(true); // The combat goal closes in and hits the target.
        } else if (companion.m_5448_() != null) {
            companion.m_6710_(null);
            companion.m_21561_(false);
        }

        // A staying companion keeps any target set above but has its path stopped and skips
        // following.
        if (CompanionData.isStaying(companion)) {
            companion.m_21573_().m_26573_();
            return;
        }

        // Following applies only with no target: beyond 40 blocks (1600 squared) it is moved
        // beside the owner, beyond 8 (64) it paths at 1.2, under 3 (9) it stops, and between 3 and
        // 8 nothing changes.
        double distance = companion.m_20280_(owner);
        if (distance > 40.0D * 40.0D && companion.m_5448_() == null) {
            companion.m_6021_(owner.m_20185_() + owner.m_217043_().m_188503_(5) - 2.0D, owner.m_20186_() + 0.25D, owner.m_20189_() + owner.m_217043_().m_188503_(5) - 2.0D);
        } else if (distance > 8.0D * 8.0D && companion.m_5448_() == null) {
            companion.m_21573_().m_5624_(owner, 1.2D);
        } else if (distance < 3.0D * 3.0D && companion.m_5448_() == null) {
            companion.m_21573_().m_26573_();
        }
    }

    private static LivingEntity recentOwnerTarget(Player owner) {
        // Both timestamps are compared against f_19797_, giving a 200-tick window; the first pair
        // is preferred when both qualify.
        if (owner.m_21214_() != null && owner.f_19797_ - owner.m_21215_() < 200) return owner.m_21214_();
        if (owner.m_21188_() != null && owner.f_19797_ - owner.m_21213_() < 200) return owner.m_21188_();
        return null;
    }

    /**
     * A mob with no owner treats nothing as friendly; otherwise the owner and the owner's other
     * companions are friendly, and any other player is friendly unless it is the owner's live
     * order target.
     */
    private static boolean isFriendly(Mob companion, LivingEntity target) {
        UUID ownerId = CompanionData.owner(companion).orElse(null);
        if (ownerId == null) return false;
        if (target.m_20148_().equals(ownerId)) return true;
        if (target instanceof Player) return !isActiveOrderedTarget(companion, target);
        return target instanceof Mob otherPet && CompanionData.isOwnedBy(otherPet, ownerId);
    }

    private static boolean isActiveOrderedTarget(Mob companion, LivingEntity target) {
        UUID ownerId = CompanionData.owner(companion).orElse(null);
        if (ownerId == null || !(companion.m_9236_() instanceof ServerLevel level)) return false;
        CombatOrder order = COMBAT_ORDERS.get(ownerId);
        if (order == null) return false;
        // An expired order is dropped here, so later reads for the same owner also find none.
        if (order.expiresAt() < level.m_46467_()) { COMBAT_ORDERS.remove(ownerId); return false; }
        return order.target().equals(target.m_20148_());
    }

    private static LivingEntity orderedTarget(Mob companion) {
        UUID ownerId = CompanionData.owner(companion).orElse(null);
        if (ownerId == null || !(companion.m_9236_() instanceof ServerLevel level)) return null;
        CombatOrder order = COMBAT_ORDERS.get(ownerId);
        if (order == null) return null;
        if (order.expiresAt() < level.m_46467_()) { COMBAT_ORDERS.remove(ownerId); return null; }
        // A UUID that does not resolve in this level to a living LivingEntity passing m_6084_()
        // gives null.
        Entity target = level.m_8791_(order.target());
        return target instanceof LivingEntity living && living.m_6084_() ? living : null;
    }

    private static void issueCombatOrder(Player owner, LivingEntity target) {
        if (!(owner.m_9236_() instanceof ServerLevel level) || !target.m_6084_()) return;
        // An owner can never order an attack on one of their own companions.
        if (target instanceof Mob targetPet && CompanionData.isOwnedBy(targetPet, owner.m_20148_())) return;

        // Example: issued at level time 1000, the order expires after tick 1300.
        COMBAT_ORDERS.put(owner.m_20148_(), new CombatOrder(target.m_20148_(), level.m_46467_() + 300L));
        AABB bounds = owner.m_20191_().m_82377_(96.0D, 48.0D, 96.0D);
        for (Mob companion : level.m_6443_(Mob.class, bounds, mob -> CompanionData.isOwnedBy(mob, owner.m_20148_()))) {
            ensureCombatGoal(companion);
            // Orders switch staying off, so a staying companion joins the attack and follows
            // afterwards.
            CompanionData.setStaying(companion, false);
            companion.m_6710_(target);
            companion.m_21561_(true);
            companion.m_21563_().m_24960_(target, 30.0F, 30.0F);
            companion.m_21573_().m_5624_(target, 1.3D);
        }
    }

    /**
     * Runs every tick per companion; NeutralMob anger fields are reset on each call regardless of
     * target, and the two brain memories are cleared unless they point at the owner's ordered
     * target.
     */
    private static void pacifyFriendlyTargets(Mob companion) {
        UUID ownerId = CompanionData.owner(companion).orElse(null);
        if (ownerId == null) return;
        if (companion.m_5448_() != null && isFriendly(companion, companion.m_5448_())) companion.m_6710_(null);
        if (companion.m_21188_() != null && isFriendly(companion, companion.m_21188_())) companion.m_6703_(null);
        if (companion instanceof NeutralMob neutral) {
            neutral.m_6925_(null);
            neutral.m_7870_(0);
        }

        Brain<?> brain = companion.m_6274_();
        // Each memory module is touched only when the brain has it REGISTERED.
        if (brain.m_21876_(MemoryModuleType.f_26334_, MemoryStatus.REGISTERED)) {
            brain.m_21952_(MemoryModuleType.f_26334_)
                .filter(targetId -> {
                    CombatOrder order = COMBAT_ORDERS.get(ownerId);
                    return order == null || !order.target().equals(targetId);
                })
                .ifPresent(targetId -> brain.m_21936_(MemoryModuleType.f_26334_));
        }
        if (brain.m_21876_(MemoryModuleType.f_26372_, MemoryStatus.REGISTERED)) {
            brain.m_21952_(MemoryModuleType.f_26372_)
                .filter(target -> !isActiveOrderedTarget(companion, target))
                .ifPresent(target -> brain.m_21936_(MemoryModuleType.f_26372_));
        }
        // Leaves m_21561_ true only while a target remains.
        if (companion.m_5448_() == null) companion.m_21561_(false);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Because every tick sets the ordered target or clears the target when there is none, a
        // companion keeps no target that did not come from an order.
        if (event.getEntity().m_9236_().f_46443_ || !(event.getEntity() instanceof Mob companion)) return;
        if (!CompanionData.isCompanion(companion)) return;
        ensureCombatGoal(companion);
        pacifyFriendlyTargets(companion);
        LivingEntity orderedTarget = orderedTarget(companion);
        if (orderedTarget != null && !isFriendly(companion, orderedTarget)) {
            if (companion.m_5448_() != orderedTarget) companion.m_6710_(orderedTarget);
            companion.m_21561_(true);
        } else {
            if (companion.m_5448_() != null) companion.m_6710_(null);
            companion.m_21561_(false);
        }
    }

    private static void ensureCombatGoal(Mob companion) {
        // The first call per mob removes every goal in f_21346_ through an always-true predicate
        // and adds the combat goal at priority 0 in f_21345_; later calls return at once, so the
        // goal is never added twice.
        if (COMBAT_GOALS.containsKey(companion)) return;
        companion.f_21346_.m_262460_(goal -> true);
        CompanionCombatGoal goal = new CompanionCombatGoal(companion);
        companion.f_21345_.m_25352_(0, goal);
        COMBAT_GOALS.put(companion, new WeakReference<>(goal));
    }

    /**
     * Melee behaviour claiming MOVE and LOOK, active while the mob's target is alive and not
     * friendly.
     */
    private static final class CompanionCombatGoal extends Goal {
        private final Mob mob;

        private int attackCooldown;

        private CompanionCombatGoal(Mob mob) {
            this.mob = mob;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = mob.m_5448_();
            return target != null && target.m_6084_() && !isFriendly(mob, target);
        }

        @Override
        public boolean m_8045_() { return m_8036_(); }

        @Override
        public void m_8037_() {
            LivingEntity target = mob.m_5448_();
            if (target == null || !target.m_6084_() || isFriendly(mob, target)) {
                mob.m_6710_(null);
                mob.m_21573_().m_26573_();
                return;
            }
            // The cooldown drops on every tick the goal runs, chasing included, so an attack can
            // land as soon as the target comes in reach.
            if (attackCooldown > 0) attackCooldown--;
            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
            // Example: widths 0.6 and 0.6 give 1.68, raised to 2.4; a 1.4-wide mob against a
            // 0.6-wide target gets 3.12.
            double reach = Math.max(2.4D, mob.m_20205_() * 1.8D + target.m_20205_());
            if (mob.m_20280_(target) > reach * reach) {
                // A staying companion turns to its target but does not chase it out of reach.
                if (!CompanionData.isStaying(mob)) mob.m_21573_().m_5624_(target, 1.2D);
                return;
            }
            mob.m_21573_().m_26573_();
            if (attackCooldown > 0) return;
            AttributeInstance attackAttribute = mob.m_21051_(Attributes.f_22281_);
            // Without the attribute, damage is 10% of m_21233_() kept within 2 to 6: 30 gives 3,
            // 100 gives 6, 10 gives 2.
            float damage = attackAttribute != null ? Math.max(2.0F, (float) attackAttribute.m_22135_()) : Math.max(2.0F, Math.min(6.0F, mob.m_21233_() * 0.10F));
            mob.m_6674_(InteractionHand.MAIN_HAND);
            target.m_6469_(mob.m_269291_().m_269333_(mob), damage);
            // One hit per 20 goal ticks.
            attackCooldown = 20;
        }

        @Override
        public void m_8041_() { mob.m_21573_().m_26573_(); }
    }

    @SubscribeEvent
    public static void onTargetChange(LivingChangeTargetEvent event) {
        // Vetoes friendly targets picked by any source, including vanilla goals.
        if (!(event.getEntity() instanceof Mob companion) || !CompanionData.isCompanion(companion)) return;
        LivingEntity newTarget = event.getNewTarget();
        if (newTarget != null && isFriendly(companion, newTarget)) event.setNewTarget(null);
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        Entity attacker = event.getSource().m_7639_();
        LivingEntity victim = event.getEntity();
        // Companions never hurt friendly targets; the owner only hurts own companions while sneaking.
        if (attacker instanceof Mob petAttacker && CompanionData.isCompanion(petAttacker) && isFriendly(petAttacker, victim)) { petAttacker.m_6710_(null); event.setCanceled(true); return; }
        if (attacker instanceof Player attackerPlayer && victim instanceof Mob ownedMob && CompanionData.isOwnedBy(ownedMob, attackerPlayer.m_20148_()) && !attackerPlayer.m_6144_()) { event.setCanceled(true); return; }
        // Hits dealt or taken by a player become combat orders for that player's companions.
        if (attacker instanceof Player attackerPlayer) issueCombatOrder(attackerPlayer, victim);
        // The UUID check stops a player who hurts themselves from ordering an attack on
        // themselves.
        if (victim instanceof Player ownerPlayer && attacker instanceof LivingEntity assailant && !assailant.m_20148_().equals(ownerPlayer.m_20148_())) {
            issueCombatOrder(ownerPlayer, assailant);
        }
    }

    @SubscribeEvent
    public static void onPlayerAttackEntity(AttackEntityEvent event) {
        // Both this handler and onLivingAttack may issue an order for the same hit; the second
        // only renews expiresAt.
        if (event.getEntity().m_9236_().f_46443_ || !(event.getTarget() instanceof LivingEntity target)) return;
        Player owner = event.getEntity();
        if (target instanceof Mob targetPet && CompanionData.isOwnedBy(targetPet, owner.m_20148_())) return;
        issueCombatOrder(owner, target);
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Only a sneaking owner acting on their own companion is handled; all other interactions
        // pass through unchanged.
        if (!event.getEntity().m_6144_() || !(event.getTarget() instanceof Mob companion)) return;
        if (!CompanionData.isOwnedBy(companion, event.getEntity().m_20148_())) return;
        ItemStack held = event.getEntity().m_21120_(event.getHand());
        // An empty capture ball, other than the PLAYER, MEWTWO and BROKEN kinds, starts a hand
        // recall instead of toggling staying.
        if (held.m_41720_() instanceof CaptureBallItem ball && ball.kind() != BallKind.PLAYER
            && ball.kind() != BallKind.MEWTWO && ball.kind() != BallKind.BROKEN
            && !BallData.hasCapturedAny(held)) {
            // Cancelled with SUCCESS on both sides so the normal interaction does not run, while
            // the recall itself starts only on the server.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            if (!event.getLevel().f_46443_ && event.getEntity() instanceof ServerPlayer player) {
                CaptureBallEntity.beginHandRecall(player, companion, held, ball.kind());
            }
            return;
        }
        // Any other sneak-interaction toggles between staying and following.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (!event.getLevel().f_46443_) CompanionData.toggleStay(companion);
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("monsterballs")
            .then(Commands.m_82127_("recall").executes(ctx -> commandCompanions(ctx.getSource().m_81375_(), "recall")))
            .then(Commands.m_82127_("follow").executes(ctx -> commandCompanions(ctx.getSource().m_81375_(), "follow")))
            .then(Commands.m_82127_("stay").executes(ctx -> commandCompanions(ctx.getSource().m_81375_(), "stay"))));
    }

    private static int commandCompanions(Player player, String action) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return 0;
        int count = 0;
        // Scans every entity of the player's current level with no distance limit, unlike the
        // 96-block box used elsewhere.
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof Mob mob && CompanionData.isOwnedBy(mob, player.m_20148_())) {
                count++;
                if ("recall".equals(action)) {
                    CompanionData.setStaying(mob, false);
                    mob.m_6021_(player.m_20185_() + player.m_217043_().m_188503_(5) - 2.0D, player.m_20186_() + 0.25D, player.m_20189_() + player.m_217043_().m_188503_(5) - 2.0D);
                    mob.m_21573_().m_26573_();
                } else {
                    boolean wantsStay = "stay".equals(action);
                    // Toggles only when the state differs, so repeating follow or stay changes
                    // nothing.
                    if (CompanionData.isStaying(mob) != wantsStay) CompanionData.toggleStay(mob);
                }
            }
        }
        // The count of owned mobs fills the translated message and is also the command's result.
        player.m_5661_(Component.m_237110_("commands.monsterballs." + action, count), false);
        return count;
    }
}
