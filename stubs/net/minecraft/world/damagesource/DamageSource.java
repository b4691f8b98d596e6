// Plain stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: a kind of damage and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity entity;

    public DamageSource(Entity entity) { this.entity = entity; }

    public Entity m_7639_() { return entity; }
}
