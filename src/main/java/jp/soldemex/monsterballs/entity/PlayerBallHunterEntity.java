/*
 * Defines a hostile mob whose melee hook, m_7327_, lowers a player's m_21223_() in capped steps
 * and, once that value is 7 or less, launches a CaptureBallEntity of kind PLAYER instead of
 * hitting. canCapture gates targeting, hits and throws alike; it rejects players that fail
 * m_6084_(), pass m_5833_(), are bound per PlayerCaptureData, or are recorded under
 * CAPTURED_PLAYERS in this mob's persistent data. markCapturedPlayer writes that record, and
 * m_8107_ drops a target that no longer qualifies. throwCooldown, set by each throw and counted
 * down in m_8107_, spaces throws apart.
 */
package jp.soldemex.monsterballs.entity;

import java.util.UUID;

import jp.soldemex.monsterballs.data.PlayerCaptureData;
import jp.soldemex.monsterballs.item.BallKind;
import jp.soldemex.monsterballs.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Hostile mob that wears players down and then throws a player ball at them.
 * Players it has already captured are remembered and no longer targeted.
 */
public final class PlayerBallHunterEntity extends Monster {
    /**
     * Key of a compound in getPersistentData() whose entries map a player UUID string to true.
     */
    private static final String CAPTURED_PLAYERS = "MonsterBallsHunterCapturedPlayers";

    /**
     * Counts down once per m_8107_ call and stops at 0; while above 0, m_7327_ returns false for
     * every player.
     */
    private int throwCooldown;

    public PlayerBallHunterEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        m_21530_();
        // The constructor and m_6518_ both put the same item in MAINHAND.
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 30.0D)
            .m_22268_(Attributes.f_22279_, 0.28D)
            .m_22268_(Attributes.f_22281_, 4.0D)
            .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.05D, false));
        f_21345_.m_25352_(6, new RandomStrollGoal(this, 0.8D));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 10.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        // Only server players passing canCapture can be chosen, so captured or bound players are
        // never picked up here.
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
            livingEntity -> livingEntity instanceof ServerPlayer player && canCapture(player)));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (throwCooldown > 0) throwCooldown--;
        // A chosen target can stop qualifying later, for example once marked as captured, so each
        // m_8107_ re-checks it and clears both the target and the m_21573_() path.
        if (m_5448_() instanceof ServerPlayer player && !canCapture(player)) {
            m_6710_(null);
            m_21573_().m_26573_();
        }
    }

    private boolean canCapture(ServerPlayer player) {
        return player.m_6084_() && !player.m_5833_() && !PlayerCaptureData.isBound(player) && !hasCapturedPlayer(player.m_20148_());
    }

    @Override
    public boolean m_7327_(Entity target) {
        if (target instanceof ServerPlayer player) {
            // A player rejected by canCapture, or any player while the cooldown runs, takes no hit
            // and gets false; non-players go to the superclass.
            if (canCapture(player) && throwCooldown <= 0) {
                if (player.m_21223_() <= 7.0F) {
                    throwPlayerBall(player);
                    return true;
                }
                // Damage is clamp(m_21223_() - 6, 0, 4): at 20 it is 4, at 9 it is 3 leaving 6, so
                // one hit never takes the value below 6.
                float damage = Math.min(4.0F, Math.max(0.0F, player.m_21223_() - 6.0F));
                if (damage > 0.0F) player.m_6469_(m_269291_().m_269333_(this), damage);
                // If this hit brought the value to 7 or less, the ball is thrown in the same
                // swing; with 9, the hit of 3 leaves 6 and triggers the throw.
                if (player.m_21223_() <= 7.0F) throwPlayerBall(player);
                return true;
            }
            return false;
        }
        return super.m_7327_(target);
    }

    private void throwPlayerBall(ServerPlayer player) {
        if (!(m_9236_() instanceof ServerLevel serverLevel) || !canCapture(player)) return;
        ItemStack ballStack = new ItemStack(ModItems.PLAYER_BALL.get());
        CaptureBallEntity ball = new CaptureBallEntity(serverLevel, this, ballStack, BallKind.PLAYER, true);
        // The ball starts 0.35 behind m_146892_() along m_20252_(1.0F), outside the player's grown
        // box even at swing range. It is aimed at the middle of the player's m_20191_() box.
        Vec3 spawn = m_146892_().m_82546_(m_20252_(1.0F).m_82490_(0.35D));
        ball.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        // The direction runs from the spawn point to the centre of the player's m_20191_() box, so
        // the ball is aimed at the body rather than the feet.
        Vec3 toward = player.m_20191_().m_82399_().m_82546_(spawn);
        ball.m_6686_(toward.f_82479_, toward.f_82480_, toward.f_82481_, 1.35F, 0.0F);
        serverLevel.m_7967_(ball);
        serverLevel.m_5594_(null, m_20183_(), SoundEvents.f_12473_, SoundSource.HOSTILE, 0.8F, 0.85F);
        // After a throw the target and path are cleared, and the 120 count keeps m_7327_ from
        // acting on any player until it runs out.
        throwCooldown = 120;
        m_6710_(null);
        m_21573_().m_26573_();
    }

    public boolean hasCapturedPlayer(UUID playerId) {
        // Looks up the UUID's string form as a key inside the CAPTURED_PLAYERS compound.
        return getPersistentData().m_128469_(CAPTURED_PLAYERS).m_128471_(playerId.toString());
    }

    public void markCapturedPlayer(UUID playerId) {
        // The compound is stored back after the entry is added, so the update lands under
        // CAPTURED_PLAYERS whether or not m_128469_ returned the stored instance.
        CompoundTag tag = getPersistentData().m_128469_(CAPTURED_PLAYERS);
        tag.m_128379_(playerId.toString(), true);
        getPersistentData().m_128365_(CAPTURED_PLAYERS, tag);
        // Clears the target at once if it is the newly captured player, rather than waiting for
        // m_8107_ to notice.
        if (m_5448_() != null && m_5448_().m_20148_().equals(playerId)) {
            m_6710_(null);
        }
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        return super.m_6518_(level, difficulty, reason, spawnData, tag);
    }
}
