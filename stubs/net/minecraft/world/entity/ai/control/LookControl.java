// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl: turns the mob toward what it looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;
    private Vec3 wanted;

    public LookControl(Mob mob) { this.mob = mob; }

    /**
     * maxYaw and maxPitch are ignored, so tick snaps straight to the target, unlike the game's
     * LookControl, which turns at most that many degrees a tick.
     */
    public void m_24960_(Entity entity, float maxYaw, float maxPitch) { wanted = entity.m_146892_(); }

    public void tick() {
        if (wanted == null) return;
        Vec3 to = wanted.m_82546_(mob.m_146892_());
        double horizontal = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        mob.m_146922_((float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_)));
        mob.m_146926_((float) Math.toDegrees(-Math.atan2(to.f_82480_, horizontal)));
        wanted = null;
    }
}
