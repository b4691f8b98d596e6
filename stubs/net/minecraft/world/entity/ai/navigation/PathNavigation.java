// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation: walks straight, no path finding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Entity targetEntity;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always returns true, unlike the game's navigation, which returns false when it finds no path
     * to the entity.
     */
    public boolean m_5624_(Entity entity, double speed) {
        targetEntity = entity;
        this.speed = speed;
        return true;
    }

    public void m_26573_() { targetEntity = null; }

    public void tick() {
        if (targetEntity == null) return;
        Vec3 to = targetEntity.m_20182_().m_82546_(mob.m_20182_());
        double distance = to.m_82553_();
        if (distance < 1.0) {
            m_26573_();
            return;
        }
        AttributeInstance movement = mob.m_21051_(Attributes.f_22279_);
        double step = Math.min(distance - 0.5, speed * movement.m_22135_());
        Vec3 next = mob.m_20182_().m_82549_(to.m_82490_(step / distance));
        mob.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        mob.m_146922_((float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_)));
    }
}
