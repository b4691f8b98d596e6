// Plain stand-in for Forge's net.minecraftforge.event.entity.living.LivingChangeTargetEvent (a mob is about to change its target).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingChangeTargetEvent extends LivingEvent {
    private LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity originalTarget) {
        super(entity);
        newTarget = originalTarget;
    }

    public LivingEntity getNewTarget() { return newTarget; }
    public void setNewTarget(LivingEntity target) { newTarget = target; }
}
