// Plain stand-in for Minecraft's net.minecraft.world.entity.MobSpawnType.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, SPAWN_EGG, COMMAND, MOB_SUMMONED }
