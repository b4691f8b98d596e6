// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.goal.MeleeAttackGoal: walks to the target, hits within reach every 20 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private int ticksUntilNextAttack;

    /**
     * followingTargetEvenIfNotSeen is ignored, and starting needs no path or 20-tick check, both
     * of which the game's goal uses.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_() && !target.m_5833_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_5624_(mob.m_5448_(), speed);
        mob.m_21561_(true);
        ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
        mob.m_21561_(false);
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        mob.m_21573_().m_5624_(target, speed);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        double reach = mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + target.m_20205_();
        if (mob.m_20280_(target) <= reach && ticksUntilNextAttack <= 0) {
            ticksUntilNextAttack = 20;
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(target);
        }
    }
}
