// Plain stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer (the type of a synched value).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> { }
