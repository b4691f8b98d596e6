/*
 * Defines the ball kinds, each with an id, a base multiplier and a guaranteed flag, and computes
 * capture odds. captureChance turns a target's health, armor, attack, size and boss status into a
 * strength score. It then scales the resulting base chance by damage taken, status effects and the
 * per-kind multiplier, and clamps the result to between 0.005 and 0.9. BROKEN, MEWTWO and
 * guaranteed kinds return fixed chances instead.
 */
package jp.soldemex.monsterballs.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;

/** Ball types and their capture-rate rules. */
public enum BallKind {
    POKE("poke_ball", 1.0, false),
    GREAT("great_ball", 1.5, false),
    ULTRA("ultra_ball", 2.25, false),
    /**
     * MASTER is the only kind with guaranteed true, so captureChance returns 1.0 for it before its
     * multiplier is ever used.
     */
    MASTER("master_ball", 1000.0, true),
    HEAVY("heavy_ball", 1.0, false),
    QUICK("quick_ball", 1.0, false),
    DUSK("dusk_ball", 1.0, false),
    TIMER("timer_ball", 1.0, false),
    NET("net_ball", 1.0, false),
    HEAL("heal_ball", 1.2, false),
    FRIEND("friend_ball", 1.35, false),
    BEAST("beast_ball", 0.35, false),
    PREMIER("premier_ball", 1.0, false),
    PLAYER("player_ball", 1.0, false),
    MEWTWO("mewtwo_ball", 8.0, false),
    BROKEN("broken_ball", 0.001, false);

    private final String id;
    private final double baseMultiplier;
    private final boolean guaranteed;

    BallKind(String id, double baseMultiplier, boolean guaranteed) {
        this.id = id;
        this.baseMultiplier = baseMultiplier;
        this.guaranteed = guaranteed;
    }

    public String id() {
        return id;
    }

    public boolean guaranteed() {
        return guaranteed;
    }

    /**
     * Situational kinds compute a factor from the target and level, and every other kind returns
     * its base multiplier. HEAVY with width 2 and height 3 gives a size of 12, which yields 4.5.
     * TIMER at f_19797_ 2400 gives 1 + 2 = 3.0, reaching the 4.0 cap at 3600.
     */
    public double multiplier(Mob target, ServerLevel level) {
        return switch (this) {
            case HEAVY -> {
                double size = physicalSize(target);
                yield size >= 12.0 ? 4.5 : size >= 4.0 ? 3.0 : target.m_21233_() >= 40.0F ? 2.25 : 0.8;
            }
            case QUICK -> target.f_19797_ < 600 ? 3.5 : 1.0;
            // DUSK returns 1.0 only when m_46461_ is true and the light value at the target
            // exceeds 7, and 3.0 in every other case.
            case DUSK -> level.m_46461_() && level.m_46803_(target.m_20183_()) > 7 ? 1.0 : 3.0;
            case TIMER -> Math.min(4.0, 1.0 + target.f_19797_ / 1200.0);
            case NET -> target.m_20072_() || target.m_6336_() == MobType.f_21644_ ? 3.25 : 1.0;
            // BEAST gives 5.0 against an EnderDragon or WitherBoss, partly offsetting their 180
            // extra strength, and 0.35 against anything else.
            case BEAST -> isBoss(target) ? 5.0 : 0.35;
            default -> baseMultiplier;
        };
    }

    /**
     * For a mob at full health with 20 max health, no armor, attack 3, width 0.6 and height 1.8,
     * the strength is 26. That gives a base of 6/(6+46.8) ≈ 0.114, which is also the POKE result
     * with no effects. At half health the weakened factor is 1.9, giving ≈ 0.216.
     */
    public double captureChance(Mob target, ServerLevel level) {
        if (this == BROKEN) {
            return 0.001;
        }
        if (this == MEWTWO) {
            return 0.98;
        }
        if (guaranteed) {
            return 1.0;
        }

        double maxHealth = Math.max(1.0, target.m_21233_());
        double healthRatio = Math.max(0.0, Math.min(1.0, target.m_21223_() / maxHealth));
        double armor = target.m_21133_(Attributes.f_22284_);
        // Attack counts as 0.0 when the mob has no instance of that attribute.
        double attack = target.m_21051_(Attributes.f_22281_) == null
                ? 0.0 : target.m_21133_(Attributes.f_22281_);
        double strength = maxHealth + armor * 3.0 + attack * 2.0;
        double width = Math.max(0.25, target.m_20205_());
        double height = Math.max(0.25, target.m_20206_());
        double volume = physicalSize(target);

        // Size always consumes capture strength.
        strength += Math.max(0.0, volume - 1.0) * 7.0;
        // Width above 0.8 adds 12 per unit, and height above 2.0 adds 4 per unit.
        strength += Math.max(0.0, width - 0.8) * 12.0;
        strength += Math.max(0.0, height - 2.0) * 4.0;
        if (isBoss(target)) {
            strength += 180.0;
        }

        // The base chance is 1.0 at strength 0, halves to 0.5 at a strength of about 3.33, and
        // keeps falling toward zero as strength grows.
        double baseChance = 6.0 / (6.0 + strength * 1.8);
        // Ranges from 1.0 at full health up to 2.8 at zero health.
        double weakenedBonus = 1.0 + (1.0 - healthRatio) * 1.8;
        double statusBonus = statusBonus(target);
        double chance = baseChance * weakenedBonus * statusBonus * multiplier(target, level);
        return Math.max(0.005, Math.min(0.9, chance));
    }

    /**
     * Each effect present adds a fixed amount, so with all four the bonus reaches 1.85.
     */
    private static double statusBonus(LivingEntity target) {
        double bonus = 1.0;
        if (target.m_21023_(MobEffects.f_19597_)) {
            bonus += 0.25;
        }
        if (target.m_21023_(MobEffects.f_19613_)) {
            bonus += 0.25;
        }
        if (target.m_21023_(MobEffects.f_19614_)) {
            bonus += 0.2;
        }
        if (target.m_21023_(MobEffects.f_19610_)) {
            bonus += 0.15;
        }
        return bonus;
    }

    /**
     * Width squared times height, with each dimension floored at 0.25 so tiny mobs never give a
     * zero size.
     */
    private static double physicalSize(Mob target) {
        double width = Math.max(0.25, target.m_20205_());
        double height = Math.max(0.25, target.m_20206_());
        return width * width * height;
    }

    public static boolean isBoss(LivingEntity entity) {
        return entity instanceof EnderDragon || entity instanceof WitherBoss;
    }
}
