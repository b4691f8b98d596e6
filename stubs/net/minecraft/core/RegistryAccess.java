// Plain stand-in for Minecraft's net.minecraft.core.RegistryAccess (registry lookups; the stand-in needs none).
package net.minecraft.core;

public final class RegistryAccess {
    public static final RegistryAccess EMPTY = new RegistryAccess();
}
