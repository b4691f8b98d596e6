/*
 * Keeps an entity flag set on the ids last passed to sync. Each end-of-tick pass sets the flag on
 * every desired entity that is loaded, recording its earlier value on first application, and puts
 * that value back when an id leaves the set or the level changes. DESIRED holds what was asked
 * for, APPLIED what was actually changed, and PREVIOUS_GLOW the value to restore.
 */
package jp.soldemex.monsterballs.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.soldemex.monsterballs.MonsterBalls;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = MonsterBalls.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientCompanionGlow {
    private static final Set<Integer> DESIRED = new HashSet<>();
    private static final Set<Integer> APPLIED = new HashSet<>();
    private static final Map<Integer, Boolean> PREVIOUS_GLOW = new HashMap<>();
    private static ClientLevel activeLevel;

    private ClientCompanionGlow() {}

    /**
     * Replaces the set rather than merging, so an id missing from the latest list is restored on
     * the next tick. Duplicate ids collapse into one.
     */
    public static void sync(List<Integer> entityIds) {
        DESIRED.clear();
        DESIRED.addAll(entityIds);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        // On a level change, flags are restored in the old level while its entities can still be
        // looked up, and all three collections are emptied. Old ids therefore stay dropped until
        // sync is called again.
        if (level != activeLevel) {
            restoreAll(activeLevel);
            DESIRED.clear();
            APPLIED.clear();
            PREVIOUS_GLOW.clear();
            activeLevel = level;
        }
        if (level == null || minecraft.f_91074_ == null) {
            return;
        }
        // Iterates a copy because restore removes entries from APPLIED.
        for (int entityId : List.copyOf(APPLIED)) {
            if (!DESIRED.contains(entityId)) {
                restore(level, entityId);
            }
        }
        for (int entityId : DESIRED) {
            Entity entity = level.m_6815_(entityId);
            // An entity that is not loaded yet stays desired but unrecorded, and is retried every
            // tick.
            if (entity == null) {
                continue;
            }
            // Only the first application records the earlier value; on later ticks the value read
            // would be the one this class set.
            if (APPLIED.add(entityId)) {
                PREVIOUS_GLOW.put(entityId, entity.m_142038_());
            }
            // Reapplied every tick in case the entity's own glow is cleared elsewhere. The synced flag
            // is set, since a client reads only that; the glowing tag set here would not show.
            if (!entity.m_142038_()) {
                entity.m_20115_(6, true);
            }
        }
    }

    private static void restoreAll(ClientLevel level) {
        if (level == null) {
            return;
        }
        for (int entityId : List.copyOf(APPLIED)) {
            restore(level, entityId);
        }
    }

    private static void restore(ClientLevel level, int entityId) {
        Entity entity = level.m_6815_(entityId);
        if (entity != null) {
            // An id with no recorded value restores false. If the entity is gone, the bookkeeping
            // is still dropped.
            entity.m_20115_(6, PREVIOUS_GLOW.getOrDefault(entityId, false));
        }
        APPLIED.remove(entityId);
        PREVIOUS_GLOW.remove(entityId);
    }
}
