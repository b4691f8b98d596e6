// Plain stand-in for Minecraft's net.minecraft.world.DifficultyInstance (the local difficulty a spawn is given).
package net.minecraft.world;

public final class DifficultyInstance {}
