// Plain stand-in for Minecraft's net.minecraft.core.Registry (only a type marker for registry keys here).
package net.minecraft.core;

public interface Registry<T> { }
