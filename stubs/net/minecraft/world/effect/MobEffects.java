// Plain stand-in for Minecraft's net.minecraft.world.effect.MobEffects (the host's effects the mod checks).
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("minecraft:slowness");
    public static final MobEffect f_19613_ = new MobEffect("minecraft:weakness");
    public static final MobEffect f_19614_ = new MobEffect("minecraft:poison");
    public static final MobEffect f_19610_ = new MobEffect("minecraft:blindness");

    private MobEffects() {}
}
