// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal: targets the nearest match in FOLLOW_RANGE, never a spectator or creative player.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final int interval;
    private final Predicate<LivingEntity> selector;
    private LivingEntity found;

    /**
     * mustSee and mustReach are ignored here, and the search box grows by the full range on every
     * axis, where the game's goal grows it by only 4 vertically and checks sight.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee, boolean mustReach,
                                       Predicate<LivingEntity> selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.interval = interval;
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    private double range() { return mob.m_21133_(Attributes.f_22277_); }

    private boolean valid(LivingEntity entity) {
        return entity != mob && entity.m_6084_() && !entity.m_5833_() && !(entity instanceof Player player && player.m_150110_().f_35937_)
                && entity.m_20280_(mob) <= range() * range();
    }

    @Override
    public boolean m_8036_() {
        if (interval > 0 && mob.m_217043_().m_188503_(interval) != 0) return false;
        found = mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82400_(range()), entity -> valid(entity) && selector.test(entity))
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return found != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && valid(target);
    }

    @Override
    public void m_8056_() { mob.m_6710_(found); }

    @Override
    public void m_8041_() { mob.m_6710_(null); }
}
