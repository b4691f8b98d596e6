/*
 * Turns a filled ball back into live things beside a server player: it respawns stored entities
 * from NBT, frees captured players, and drops nested balls as resting ball entities. releaseFreely
 * uses the release payload when the stack is marked for a crafting release, and the stack itself
 * otherwise. It then passes to releaseStored, which recurses through nested balls.
 */
package jp.soldemex.monsterballs.data;

import java.util.UUID;

import jp.soldemex.monsterballs.entity.CaptureBallEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class CaptureReleaseService {
    private CaptureReleaseService() {
    }

    /**
     * Positions the entity with a random yaw and zero pitch before it joins the level. Returns
     * null if the type cannot be built from the tag or the level does not accept it.
     */
    public static Entity restoreEntity(ServerLevel level, CompoundTag stored, Vec3 position) {
        Entity entity = EntityType.m_20645_(stored.m_6426_(), level, loaded -> {
            loaded.m_7678_(position.f_82479_, position.f_82480_, position.f_82481_, level.f_46441_.m_188501_() * 360.0F, 0.0F);
            return loaded;
        });
        if (entity == null || !level.m_8847_(entity)) {
            return null;
        }
        return entity;
    }

    public static boolean releaseFreely(ItemStack stack, ServerPlayer player) {
        ItemStack source = BallData.releasePayload(stack).orElse(stack);
        return releaseStored(source, player);
    }

    private static boolean releaseStored(ItemStack source, ServerPlayer player) {
        if (BallData.hasCapturedBall(source)) {
            ItemStack captured = BallData.capturedBall(source).orElse(ItemStack.f_41583_);
            if (captured.m_41619_()) {
                return false;
            }
            // The innermost capture is released first, and the inner ball is emptied only if that
            // succeeds, so a failed release leaves everything stored. The inner ball is then
            // dropped one block to the side.
            if (BallData.hasCapturedAny(captured)) {
                if (!releaseStored(captured, player)) {
                    return false;
                }
                BallData.clear(captured);
            }
            CaptureBallEntity.spawnResting(
                    player.m_284548_(),
                    player.m_20182_().m_82520_(1.0D, 0.3D, 0.0D),
                    captured
            );
            return true;
        }

        if (BallData.hasCapturedPlayer(source)) {
            UUID capturedId = BallData.capturedPlayer(source).orElse(null);
            ServerPlayer captured = capturedId == null ? null : player.f_8924_.m_6846_().m_11259_(capturedId);
            // A captured player who is not on the server list cannot be freed, so the release
            // fails.
            if (captured == null) {
                return false;
            }
            PlayerCaptureData.escape(captured, player.m_284548_(), player.m_20182_().m_82520_(1.0D, 0.2D, 0.0D));
            return true;
        }

        CompoundTag stored = BallData.capturedEntity(source).orElse(null);
        if (stored == null) {
            return false;
        }

        Entity restored = restoreEntity(player.m_284548_(), stored, player.m_20182_().m_82520_(1.0D, 0.2D, 0.0D));
        // A released mob loses its companion state and is no longer tied to an owner.
        if (restored instanceof Mob mob) {
            CompanionData.clearCompanion(mob);
        }
        return restored != null;
    }
}
