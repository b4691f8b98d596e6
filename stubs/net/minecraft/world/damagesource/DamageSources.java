// Plain stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (the sources the mod and the host's actions use).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(mob); }
    public DamageSource m_269075_(Player player) { return new DamageSource(player); }
}
