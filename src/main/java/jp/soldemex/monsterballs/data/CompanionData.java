/*
 * Keeps companion state in a mob's persistent data: a flag, an owner UUID and a stay flag.
 * makeCompanion sets all three and resets the mob's combat state. isCompanion needs both the flag
 * and the owner. clearCompanion removes all three and undoes taming. Owner lookups go through
 * isCompanion, so an owner entry without the flag is ignored.
 */
package jp.soldemex.monsterballs.data;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;

public final class CompanionData {
    private static final String OWNER = "MonsterBallsOwner";
    private static final String COMPANION = "MonsterBallsCompanion";
    private static final String STAY = "MonsterBallsStay";

    private CompanionData() {
    }

    public static void makeCompanion(Mob mob, UUID owner) {
        CompoundTag data = mob.getPersistentData();
        data.m_128379_(COMPANION, true);
        data.m_128362_(OWNER, owner);
        data.m_128379_(STAY, false);
        // The null and zero arguments wipe leftover combat and anger state. A tamable animal is
        // also tamed to the same owner, so its own ownership matches the stored one.
        mob.m_21530_();
        mob.m_6710_(null);
        mob.m_6703_(null);
        mob.m_21335_(null);
        mob.m_21561_(false);
        if (mob instanceof NeutralMob neutral) {
            neutral.m_6925_(null);
            neutral.m_7870_(0);
        }
        if (mob instanceof TamableAnimal tamable) {
            tamable.m_7105_(true);
            tamable.m_21816_(owner);
        }
    }

    public static boolean isCompanion(Mob mob) {
        return mob.getPersistentData().m_128471_(COMPANION) && mob.getPersistentData().m_128403_(OWNER);
    }

    public static Optional<UUID> owner(Mob mob) {
        return isCompanion(mob) ? Optional.of(mob.getPersistentData().m_128342_(OWNER)) : Optional.empty();
    }

    public static boolean isOwnedBy(Mob mob, UUID owner) {
        return owner(mob).filter(owner::equals).isPresent();
    }

    public static boolean isStaying(Mob mob) {
        return mob.getPersistentData().m_128471_(STAY);
    }

    public static boolean toggleStay(Mob mob) {
        // Returns the new state, which is the opposite of the current one.
        boolean staying = !isStaying(mob);
        setStaying(mob, staying);
        return staying;
    }

    public static void setStaying(Mob mob, boolean staying) {
        mob.getPersistentData().m_128379_(STAY, staying);
        // Every change to stay also stops current navigation, so the mob does not finish a path it
        // was already following.
        mob.m_21573_().m_26573_();
    }

    public static void clearCompanion(Mob mob) {
        CompoundTag data = mob.getPersistentData();
        data.m_128473_(OWNER);
        data.m_128473_(COMPANION);
        data.m_128473_(STAY);
        mob.m_6710_(null);
        if (mob instanceof NeutralMob neutral) {
            neutral.m_6925_(null);
            neutral.m_7870_(0);
        }
        if (mob instanceof TamableAnimal tamable) {
            tamable.m_21816_(null);
            tamable.m_7105_(false);
        }
    }
}
