// Plain stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions (what a particle call spawns).
package net.minecraft.core.particles;

public interface ParticleOptions { }
