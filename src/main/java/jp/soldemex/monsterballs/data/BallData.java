/*
 * Reads and writes everything a ball item remembers, all kept in the stack's tag: a captured
 * entity's NBT, a captured player's UUID, or a whole nested ball stack. It also holds an owner to
 * preserve, a healing clock, and a release marker with a payload. store, storePlayer and storeBall
 * fill the tag, and capturedName works out a display name. recoverStoredEntity heals stored
 * entities as server time passes. clear and clearCapturedFields empty the tag. markReleaseCraft,
 * releasePayload and restoreReleasePayload form a two-step release: the capture is set aside in a
 * payload, and it can be put back later.
 */
package jp.soldemex.monsterballs.data;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class BallData {
    private static final String CAPTURED_ENTITY = "CapturedEntity";
    private static final String CAPTURED_NAME = "CapturedName";
    private static final String CAPTURED_TYPE = "CapturedType";
    private static final String CAPTURED_PLAYER = "CapturedPlayer";
    private static final String CAPTURED_PLAYER_NAME = "CapturedPlayerName";
    private static final String CAPTURED_BALL = "CapturedBall";
    private static final String PRESERVE_OWNER = "PreserveOwner";
    private static final String RELEASE_ON_CRAFT = "ReleaseOnCraft";
    private static final String RELEASE_PAYLOAD = "ReleasePayload";
    private static final String LAST_RECOVERY = "LastRecoveryTick";
    /**
     * This key is written inside the entity NBT itself, not the stack tag, so that recovery can
     * cap health with no live entity to ask.
     */
    private static final String STORED_MAX_HEALTH = "MonsterBallsStoredMaxHealth";

    private BallData() {
    }

    public static boolean hasCaptured(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128425_(CAPTURED_ENTITY, 10);
    }

    public static boolean hasCapturedPlayer(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128403_(CAPTURED_PLAYER);
    }

    public static boolean hasCapturedBall(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128425_(CAPTURED_BALL, 10);
    }

    public static boolean hasCapturedAny(ItemStack stack) {
        return hasCaptured(stack) || hasCapturedPlayer(stack) || hasCapturedBall(stack);
    }

    /**
     * Removes identity, position, motion, rotation and riders, so the copy can be spawned again
     * anywhere without riders and without reusing the old UUID.
     */
    public static CompoundTag serialize(Entity entity) {
        CompoundTag nbt = new CompoundTag();
        entity.m_20240_(nbt);
        ResourceLocation type = EntityType.m_20613_(entity.m_6095_());
        // The id entry lets the restore path build the right entity type from this tag alone.
        nbt.m_128359_("id", type.toString());
        nbt.m_128473_("UUID");
        nbt.m_128473_("Pos");
        nbt.m_128473_("Motion");
        nbt.m_128473_("Rotation");
        nbt.m_128473_("Passengers");
        nbt.m_128379_("PersistenceRequired", true);
        if (entity instanceof LivingEntity living) {
            // Only living entities get a stored max; recoverStoredEntity skips any tag that lacks
            // it.
            nbt.m_128350_(STORED_MAX_HEALTH, living.m_21233_());
        }
        return nbt;
    }

    /**
     * Removing the recovery stamp restarts the healing clock, so the next recoverStoredEntity call
     * only stamps the time and heals nothing.
     */
    public static void store(ItemStack stack, CompoundTag entityNbt, String typeName, Component name) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128365_(CAPTURED_ENTITY, entityNbt.m_6426_());
        tag.m_128359_(CAPTURED_TYPE, typeName);
        tag.m_128359_(CAPTURED_NAME, Component.Serializer.m_130703_(name));
        tag.m_128473_(LAST_RECOVERY);
        stack.m_41714_(name.m_6881_());
    }

    public static Optional<CompoundTag> capturedEntity(ItemStack stack) {
        if (!hasCaptured(stack)) {
            return Optional.empty();
        }
        return Optional.of(stack.m_41783_().m_128469_(CAPTURED_ENTITY).m_6426_());
    }

    public static void storePlayer(ItemStack stack, UUID playerId, Component name) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128362_(CAPTURED_PLAYER, playerId);
        tag.m_128359_(CAPTURED_PLAYER_NAME, Component.Serializer.m_130703_(name));
        stack.m_41714_(name.m_6881_());
    }

    public static Optional<UUID> capturedPlayer(ItemStack stack) {
        return hasCapturedPlayer(stack)
                ? Optional.of(stack.m_41783_().m_128342_(CAPTURED_PLAYER))
                : Optional.empty();
    }

    /**
     * Nests a copy of the given ball, with its count forced to one. The shown name comes from the
     * innermost capture if the inner ball holds anything, otherwise from the inner ball's own
     * name. A blank name leaves this stack's name unchanged.
     */
    public static void storeBall(ItemStack stack, ItemStack capturedBall) {
        ItemStack stored = capturedBall.m_41777_();
        stored.m_41764_(1);
        stack.m_41784_().m_128365_(CAPTURED_BALL, stored.m_41739_(new CompoundTag()));
        Component name = BallData.hasCapturedAny(stored) ? capturedName(stored) : stored.m_41786_();
        if (!name.getString().isBlank()) {
            stack.m_41714_(name.m_6881_());
        }
    }

    public static Optional<ItemStack> capturedBall(ItemStack stack) {
        if (!hasCapturedBall(stack)) {
            return Optional.empty();
        }
        ItemStack captured = ItemStack.m_41712_(stack.m_41783_().m_128469_(CAPTURED_BALL));
        // A stored stack that reads back as empty is reported as absent, so callers never get an
        // empty but present item.
        return captured.m_41619_() ? Optional.empty() : Optional.of(captured);
    }

    public static void preserveOwner(ItemStack stack, UUID owner) {
        stack.m_41784_().m_128362_(PRESERVE_OWNER, owner);
    }

    public static Optional<UUID> preservedOwner(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128403_(PRESERVE_OWNER)
                ? Optional.of(stack.m_41783_().m_128342_(PRESERVE_OWNER))
                : Optional.empty();
    }

    /**
     * Names are resolved in a fixed order: nested ball first, recursing through every level, then
     * captured player, then captured entity. A player name falls back to the UUID text. An entity
     * name falls back to the stored type string when the saved JSON is blank or does not parse.
     */
    public static Component capturedName(ItemStack stack) {
        if (!stack.m_41782_()) {
            return Component.m_237119_();
        }
        if (hasCapturedBall(stack)) {
            ItemStack captured = capturedBall(stack).orElse(ItemStack.f_41583_);
            if (captured.m_41619_()) {
                return Component.m_237119_();
            }
            if (hasCapturedAny(captured)) {
                return capturedName(captured);
            }
            return captured.m_41786_();
        }
        if (hasCapturedPlayer(stack)) {
            Component playerName = Component.Serializer.m_130701_(stack.m_41783_().m_128461_(CAPTURED_PLAYER_NAME));
            return playerName == null
                    ? Component.m_237113_(stack.m_41783_().m_128342_(CAPTURED_PLAYER).toString())
                    : playerName;
        }
        String rawName = stack.m_41783_().m_128461_(CAPTURED_NAME);
        if (rawName.isBlank()) {
            return Component.m_237113_(stack.m_41783_().m_128461_(CAPTURED_TYPE));
        }
        Component parsed = Component.Serializer.m_130701_(rawName);
        return parsed == null ? Component.m_237113_(stack.m_41783_().m_128461_(CAPTURED_TYPE)) : parsed;
    }

    /**
     * Heals a stored entity by 0.5 health for each full second (20 ticks) since the last stamp,
     * capped at the stored max. The first call only stamps the time and returns true, so the
     * caller saves the tag. For example, with a stamp of 100 and a time of 145, 45 elapsed ticks
     * give 2 seconds and +1.0 health, and the new stamp is 140. The 5 leftover ticks carry into
     * the next call.
     */
    public static boolean recoverStoredEntity(ItemStack stack, long serverTime) {
        if (!stack.m_41782_()) {
            return false;
        }
        CompoundTag tag = stack.m_41783_();
        long lastRecovery = tag.m_128441_(LAST_RECOVERY)
                ? tag.m_128454_(LAST_RECOVERY)
                : serverTime;
        if (!tag.m_128441_(LAST_RECOVERY)) {
            tag.m_128356_(LAST_RECOVERY, serverTime);
            return true;
        }
        long elapsed = serverTime - lastRecovery;
        if (elapsed < 20L) {
            return false;
        }
        long seconds = elapsed / 20L;
        boolean changed = false;
        if (hasCaptured(stack)) {
            CompoundTag entity = tag.m_128469_(CAPTURED_ENTITY);
            if (entity.m_128441_("Health") && entity.m_128441_(STORED_MAX_HEALTH)) {
                float current = entity.m_128457_("Health");
                // Taking the larger value means an entity already above its recorded max is never
                // lowered.
                float maxHealth = Math.max(current, entity.m_128457_(STORED_MAX_HEALTH));
                float recovered = Math.min(maxHealth, current + seconds * 0.5F);
                if (recovered > current) {
                    entity.m_128350_("Health", recovered);
                    tag.m_128365_(CAPTURED_ENTITY, entity);
                    changed = true;
                }
            }
        }
        // Nested balls heal recursively and keep their own stamps. The inner stack is written back
        // whenever its call reports a change, including its first stamp.
        if (hasCapturedBall(stack)) {
            ItemStack captured = capturedBall(stack).orElse(ItemStack.f_41583_);
            if (!captured.m_41619_() && recoverStoredEntity(captured, serverTime)) {
                tag.m_128365_(CAPTURED_BALL, captured.m_41739_(new CompoundTag()));
                changed = true;
            }
        }
        // The stamp moves forward even when nothing healed, so an entity at full health does not
        // build up time to heal all at once later.
        tag.m_128356_(LAST_RECOVERY, lastRecovery + seconds * 20L);
        return changed;
    }

    /**
     * Drops the tag completely once nothing is left in it, so an emptied ball carries no leftover
     * empty tag.
     */
    public static void clear(ItemStack stack) {
        if (!stack.m_41782_()) {
            return;
        }
        CompoundTag tag = stack.m_41783_();
        clearCapturedFields(tag);
        tag.m_128473_(RELEASE_ON_CRAFT);
        tag.m_128473_(RELEASE_PAYLOAD);
        stack.m_41787_();
        if (tag.m_128456_()) {
            stack.m_41751_(null);
        }
    }

    /**
     * The preserved owner and the recovery stamp belong to the capture, so the next capture starts
     * without either. The release fields are left alone, because markReleaseCraft writes them
     * after calling this.
     */
    private static void clearCapturedFields(CompoundTag tag) {
        tag.m_128473_(CAPTURED_ENTITY);
        tag.m_128473_(CAPTURED_TYPE);
        tag.m_128473_(CAPTURED_NAME);
        tag.m_128473_(CAPTURED_PLAYER);
        tag.m_128473_(CAPTURED_PLAYER_NAME);
        tag.m_128473_(CAPTURED_BALL);
        tag.m_128473_(PRESERVE_OWNER);
        tag.m_128473_(LAST_RECOVERY);
    }

    /**
     * The payload is copied before clearCapturedFields wipes the originals. Reversing these steps
     * would store an empty payload. Release fields are removed from the payload, so restoring it
     * cannot bring back a marker.
     */
    public static void markReleaseCraft(ItemStack stack) {
        if (!hasCapturedAny(stack)) {
            return;
        }
        ItemStack payload = stack.m_41777_();
        payload.m_41764_(1);
        if (payload.m_41782_()) {
            payload.m_41783_().m_128473_(RELEASE_ON_CRAFT);
            payload.m_41783_().m_128473_(RELEASE_PAYLOAD);
        }
        stack.m_41787_();
        CompoundTag tag = stack.m_41784_();
        clearCapturedFields(tag);
        tag.m_128365_(RELEASE_PAYLOAD, payload.m_41739_(new CompoundTag()));
        tag.m_128379_(RELEASE_ON_CRAFT, true);
    }

    public static boolean isReleaseCraft(ItemStack stack) {
        // The flag alone is not enough; a stored payload must be present too.
        return stack.m_41782_() && stack.m_41783_().m_128471_(RELEASE_ON_CRAFT) && stack.m_41783_().m_128425_(RELEASE_PAYLOAD, 10);
    }

    public static Optional<ItemStack> releasePayload(ItemStack stack) {
        if (!isReleaseCraft(stack)) {
            return Optional.empty();
        }
        ItemStack payload = ItemStack.m_41712_(stack.m_41783_().m_128469_(RELEASE_PAYLOAD));
        return payload.m_41619_() ? Optional.empty() : Optional.of(payload);
    }

    public static void clearReleaseMarker(ItemStack stack) {
        if (!stack.m_41782_()) {
            return;
        }
        stack.m_41783_().m_128473_(RELEASE_ON_CRAFT);
        stack.m_41783_().m_128473_(RELEASE_PAYLOAD);
        if (stack.m_41783_().m_128456_()) {
            stack.m_41751_(null);
        }
    }

    /**
     * Replaces the whole tag with the payload's tag, which has no release fields, and sets the
     * count to one to match the single-ball payload. If the payload is empty, only the marker is
     * dropped, which leaves an empty ball.
     */
    public static void restoreReleasePayload(ItemStack stack) {
        ItemStack payload = releasePayload(stack).orElse(ItemStack.f_41583_);
        if (payload.m_41619_()) {
            clearReleaseMarker(stack);
            return;
        }
        stack.m_41764_(1);
        stack.m_41751_(payload.m_41782_() ? payload.m_41783_().m_6426_() : null);
    }
}
