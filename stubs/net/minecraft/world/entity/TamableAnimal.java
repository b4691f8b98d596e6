// Plain stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal (via Animal in the host): tame flag and owner.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends PathfinderMob {
    private boolean tame;
    private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public void m_7105_(boolean tame) { this.tame = tame; }
    public void m_21816_(UUID owner) { this.owner = owner; }
}
