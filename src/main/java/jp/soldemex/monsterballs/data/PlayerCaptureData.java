/*
 * Tracks a player's capture in persistent data: the bond to a captor, whether the player is stored
 * in a ball or out, a pending capture attempt and an optional timed release. capture marks the
 * player bound and stored and switches to spectator mode. release moves the player to a position
 * in survival mode and keeps the bond. store sends a bound player back in, and escape wipes every
 * key and frees the player. captureChance scores how easily a player is caught, and copy carries
 * the keys to a new player object.
 */
package jp.soldemex.monsterballs.data;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

public final class PlayerCaptureData {
    private static final String BOUND = "MonsterBallsPlayerBound";
    private static final String STORED = "MonsterBallsPlayerStored";
    private static final String CAPTOR = "MonsterBallsPlayerCaptor";
    private static final String ATTEMPT = "MonsterBallsCaptureAttempt";
    private static final String TEMP_RELEASE_AT = "MonsterBallsTemporaryReleaseAt";

    private PlayerCaptureData() {
    }

    public static void beginAttempt(ServerPlayer player, int ballId) {
        // Only one attempt is kept; a new id overwrites the previous one.
        player.getPersistentData().m_128405_(ATTEMPT, ballId);
    }

    public static int attemptEntity(ServerPlayer player) {
        return player.getPersistentData().m_128451_(ATTEMPT);
    }

    public static void clearAttempt(ServerPlayer player) {
        player.getPersistentData().m_128473_(ATTEMPT);
    }

    public static void capture(ServerPlayer player, UUID captorId) {
        CompoundTag data = player.getPersistentData();
        data.m_128379_(BOUND, true);
        data.m_128379_(STORED, true);
        data.m_128362_(CAPTOR, captorId);
        data.m_128473_(ATTEMPT);
        data.m_128473_(TEMP_RELEASE_AT);
        player.m_143403_(GameType.SPECTATOR);
        player.m_20256_(Vec3.f_82478_);
    }

    /**
     * capture clears the release time, so it must be written after capture returns, not before.
     */
    public static void captureTemporary(ServerPlayer player, UUID captorId, long releaseAtGameTime) {
        capture(player, captorId);
        player.getPersistentData().m_128356_(TEMP_RELEASE_AT, releaseAtGameTime);
    }

    /**
     * -1 means no timed release is pending.
     */
    public static long temporaryReleaseAt(ServerPlayer player) {
        return player.getPersistentData().m_128441_(TEMP_RELEASE_AT)
                ? player.getPersistentData().m_128454_(TEMP_RELEASE_AT)
                : -1L;
    }

    /**
     * Unlike escape, this keeps the bound flag and the captor, so store can later pull the player
     * back in.
     */
    public static void release(ServerPlayer player, UUID captorId, ServerLevel level, Vec3 position) {
        CompoundTag data = player.getPersistentData();
        data.m_128379_(BOUND, true);
        data.m_128379_(STORED, false);
        data.m_128362_(CAPTOR, captorId);
        data.m_128473_(ATTEMPT);
        data.m_128473_(TEMP_RELEASE_AT);
        player.m_8999_(level, position.f_82479_, position.f_82480_, position.f_82481_, player.m_146908_(), player.m_146909_());
        player.m_143403_(GameType.SURVIVAL);
        player.m_20256_(Vec3.f_82478_);
    }

    public static void store(ServerPlayer player) {
        if (!isBound(player)) {
            return;
        }
        player.getPersistentData().m_128379_(STORED, true);
        player.m_143403_(GameType.SPECTATOR);
        player.m_20256_(Vec3.f_82478_);
    }

    public static void escape(ServerPlayer player, ServerLevel level, Vec3 position) {
        CompoundTag data = player.getPersistentData();
        data.m_128473_(BOUND);
        data.m_128473_(STORED);
        data.m_128473_(CAPTOR);
        data.m_128473_(ATTEMPT);
        data.m_128473_(TEMP_RELEASE_AT);
        player.m_8999_(level, position.f_82479_, position.f_82480_, position.f_82481_, player.m_146908_(), player.m_146909_());
        player.m_143403_(GameType.SURVIVAL);
        player.m_20256_(Vec3.f_82478_);
    }

    public static boolean isBound(ServerPlayer player) {
        // Bound needs both the flag and a captor UUID, and escape removes both.
        return player.getPersistentData().m_128471_(BOUND)
                && player.getPersistentData().m_128403_(CAPTOR);
    }

    public static boolean isStored(ServerPlayer player) {
        return isBound(player) && player.getPersistentData().m_128471_(STORED);
    }

    public static Optional<UUID> captor(ServerPlayer player) {
        return isBound(player)
                ? Optional.of(player.getPersistentData().m_128342_(CAPTOR))
                : Optional.empty();
    }

    /**
     * For example, at half health with a full food bar: 0.12 + 0.5 × 0.62 + 0 = 0.43. A resistance
     * of 10 subtracts 0.18, which gives 0.25. The resistance penalty stops growing at 0.72 (a
     * resistance of 40 or more), and the result is held between 0.02 and 0.95.
     */
    public static double captureChance(ServerPlayer player, double resistance) {
        double healthRatio = Math.max(0.0D, Math.min(1.0D, player.m_21223_() / player.m_21233_()));
        double hungerRatio = Math.max(0.0D, Math.min(1.0D, player.m_36324_().m_38702_() / 20.0D));

        // 体力が低く、空腹に近いほど捕獲されやすい。抵抗値には上限を設ける。
        double chance = 0.12D + (1.0D - healthRatio) * 0.62D + (1.0D - hungerRatio) * 0.22D;
        chance -= Math.min(0.72D, resistance * 0.018D);
        return Math.max(0.02D, Math.min(0.95D, chance));
    }

    /**
     * Keys missing on the old player are skipped, so the new player keeps whatever value it
     * already has for them.
     */
    public static void copy(ServerPlayer oldPlayer, ServerPlayer newPlayer) {
        CompoundTag oldData = oldPlayer.getPersistentData();
        CompoundTag newData = newPlayer.getPersistentData();
        for (String key : new String[]{BOUND, STORED, CAPTOR, ATTEMPT, TEMP_RELEASE_AT}) {
            if (oldData.m_128441_(key)) {
                newData.m_128365_(key, oldData.m_128423_(key).m_6426_());
            }
        }
    }
}
