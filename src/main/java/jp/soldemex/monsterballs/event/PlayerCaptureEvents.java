/*
 * Keeps captured players in line with the state held by PlayerCaptureData, through Forge event
 * handlers. The tick handler runs on the server for bound players on every fifth f_19797_ count. A
 * stored player is either released next to the captor entity once its temporary release time has
 * passed, or is kept in spectator mode, topped up and pulled back to the captor. A bound player
 * who is not stored and strays too far is forced into a player ball by forceStore. The other
 * handlers lock spectator mode, carry capture data across clones and settle release crafts.
 */
package jp.soldemex.monsterballs.event;

import java.util.UUID;

import jp.soldemex.monsterballs.data.BallData;
import jp.soldemex.monsterballs.data.CaptureReleaseService;
import jp.soldemex.monsterballs.data.PlayerCaptureData;
import jp.soldemex.monsterballs.entity.CaptureBallEntity;
import jp.soldemex.monsterballs.entity.PlayerBallHunterEntity;
import jp.soldemex.monsterballs.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 捕獲されたプレイヤーの状態を管理するイベント。 */
@Mod.EventBusSubscriber(modid = "monsterballs", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PlayerCaptureEvents {

    private PlayerCaptureEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The early return limits the work to the END phase, to levels whose f_46443_ flag is
        // false, and to ServerPlayer instances that PlayerCaptureData reports as bound, on every
        // fifth f_19797_ value.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_
                || !(event.player instanceof ServerPlayer player)
                || player.f_19797_ % 5 != 0 || !PlayerCaptureData.isBound(player)) {
            return;
        }

        UUID captorId = PlayerCaptureData.captor(player).orElse(null);
        // The captor is null when no captor id is recorded or when m_11259_ finds no such player,
        // so the pull-back and force-store steps below are skipped.
        ServerPlayer captor = captorId == null ? null : player.f_8924_.m_6846_().m_11259_(captorId);
        if (PlayerCaptureData.isStored(player)) {
            long releaseAt = PlayerCaptureData.temporaryReleaseAt(player);
            // A negative releaseAt means no release is scheduled, and the check compares it with
            // m_46467_ of the player's own level.
            if (releaseAt >= 0L && player.m_284548_().m_46467_() >= releaseAt) {
                // findEntity searches every level, so the captor can be a non-player entity, and a
                // PlayerBallHunterEntity is told which player it held.
                var hunter = findEntity(player, captorId);
                if (hunter instanceof PlayerBallHunterEntity playerBallHunter) {
                    playerBallHunter.markCapturedPlayer(player.m_20148_());
                }
                ServerLevel releaseLevel = hunter != null
                        && hunter.m_9236_() instanceof ServerLevel level
                        ? level : player.m_284548_();
                // With a captor entity, the player lands 1.2 along x and 0.1 above it in its
                // level; without one, the player stays at their own position and level.
                double x = hunter == null ? player.m_20185_() : hunter.m_20185_() + 1.2;
                double y = hunter == null ? player.m_20186_() : hunter.m_20186_() + 0.1;
                double z = hunter == null ? player.m_20189_() : hunter.m_20189_();
                PlayerCaptureData.escape(player, releaseLevel, new Vec3(x, y, z));
                // Returning here skips the upkeep below for a player who has just escaped.
                return;
            }

            // Because of the fifth-count gate, this runs when f_19797_ is a multiple of 20, and
            // the m_38702_ value rises by one every 40 counts but never past 20.
            if (player.f_19797_ % 20 == 0) {
                player.m_5634_(0.5F);
                if (player.f_19797_ % 40 == 0 && player.m_36324_().m_38702_() < 20) {
                    player.m_36324_().m_38705_(player.m_36324_().m_38702_() + 1);
                }
            }
            // Re-applied on each pass, so a mode set by any other path is undone within a few
            // counts.
            if (player.f_8941_.m_9290_() != GameType.SPECTATOR) {
                player.m_143403_(GameType.SPECTATOR);
            }
            // A stored player in another level, or farther than the 16.0 value from m_20280_, is
            // moved to 0.5 above the captor.
            if (captor != null && (player.m_284548_() != captor.m_284548_() || player.m_20280_(captor) > 16.0)) {
                player.m_8999_(captor.m_284548_(), captor.m_20185_(), captor.m_20186_() + 0.5, captor.m_20189_(),
                        player.m_146908_(), player.m_146909_());
            }
        } else {
            // Unstored bound players get the much looser 400.0 threshold before being forced into
            // a ball.
            if (captor != null && (player.m_284548_() != captor.m_284548_() || player.m_20280_(captor) > 400.0)) {
                forceStore(player, captor);
            }
        }
    }

    /**
     * Returns the first entity with this UUID found across the server's levels, or null for a null
     * id or when no level has it.
     */
    private static Entity findEntity(ServerPlayer player, UUID id) {
        if (id == null) {
            return null;
        }
        for (var level : player.f_8924_.m_129785_()) {
            var entity = level.m_8791_(id);
            if (entity != null) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Prefers a player ball in the captor's f_35974_ list that already holds this player and stops
     * scanning on it, otherwise keeps the first empty player ball. With neither, it spawns a new
     * filled ball resting 0.30 above the captor. It then marks the player stored and moves them to
     * the captor.
     */
    private static void forceStore(ServerPlayer captured, ServerPlayer captor) {
        // f_41583_ serves as the "nothing found" marker tested with m_41619_.
        var destination = ItemStack.f_41583_;
        for (var stack : captor.m_150109_().f_35974_) {
            if (stack.m_150930_(ModItems.PLAYER_BALL.get())
                    && BallData.capturedPlayer(stack).filter(captured.m_20148_()::equals).isPresent()) {
                destination = stack;
                break;
            }
            if (destination.m_41619_() && stack.m_150930_(ModItems.PLAYER_BALL.get())
                    && !BallData.hasCapturedAny(stack)) {
                destination = stack;
            }
        }
        if (destination.m_41619_()) {
            destination = new ItemStack(ModItems.PLAYER_BALL.get());
            BallData.storePlayer(destination, captured.m_20148_(), captured.m_5446_());
            CaptureBallEntity.spawnResting(captor.m_284548_(),
                    captor.m_20182_().m_82520_(0.0, 0.30, 0.0), destination);
        } else if (!BallData.hasCapturedPlayer(destination)) {
            BallData.storePlayer(destination, captured.m_20148_(), captured.m_5446_());
        }

        PlayerCaptureData.store(captured);
        captured.m_8999_(captor.m_284548_(), captor.m_20185_(), captor.m_20186_() + 0.5, captor.m_20189_(),
                captured.m_146908_(), captured.m_146909_());
        // Called after the captor's stacks have been changed, as onItemCrafted does after its
        // release.
        captor.f_36095_.m_38946_();
    }

    /**
     * A stored player's requested mode is always replaced with spectator.
     */
    @SubscribeEvent
    public static void onGameModeChange(PlayerEvent.PlayerChangeGameModeEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && PlayerCaptureData.isStored(player)) {
            event.setNewGameMode(GameType.SPECTATOR);
        }
    }

    /**
     * Copies capture state onto the replacement player object so a bound or stored player stays
     * so.
     */
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        if (event.getOriginal() instanceof ServerPlayer original && event.getEntity() instanceof ServerPlayer replacement) {
            PlayerCaptureData.copy(original, replacement);
        }
    }

    /**
     * Stored state survives logout, so spectator mode is applied again on login.
     */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && PlayerCaptureData.isStored(player)) {
            player.m_143403_(GameType.SPECTATOR);
        }
    }

    /**
     * Acts only on crafts BallData marks as a release, and the result of releaseFreely decides
     * whether the marker is cleared or the payload is put back on the stack.
     */
    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        var stack = event.getCrafting();
        if (!(event.getEntity() instanceof ServerPlayer player) || !BallData.isReleaseCraft(stack)) {
            return;
        }
        boolean released = CaptureReleaseService.releaseFreely(stack, player);
        if (released) {
            BallData.clearReleaseMarker(stack);
        } else {
            BallData.restoreReleasePayload(stack);
        }
        player.f_36095_.m_38946_();
    }

}
