// Plain stand-in for Minecraft's net.minecraft.world.entity.MobType (UNDEFINED and WATER).
package net.minecraft.world.entity;

public final class MobType {
    public static final MobType f_21640_ = new MobType();
    public static final MobType f_21644_ = new MobType();
}
