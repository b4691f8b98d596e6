// Plain stand-in for Minecraft's net.minecraft.sounds.SoundEvents (the host's sounds the mod plays; any distinct ones).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Each sound is an unregistered SoundEvent whose id is minecraft:stand_in/ plus the field name,
 * unlike Minecraft's registered sounds.
 */
public final class SoundEvents {
    public static final SoundEvent f_11668_ = sound("f_11668_");
    public static final SoundEvent f_11852_ = sound("f_11852_");
    public static final SoundEvent f_11897_ = sound("f_11897_");
    public static final SoundEvent f_11913_ = sound("f_11913_");
    public static final SoundEvent f_11983_ = sound("f_11983_");
    public static final SoundEvent f_12012_ = sound("f_12012_");
    public static final SoundEvent f_12019_ = sound("f_12019_");
    public static final SoundEvent f_12049_ = sound("f_12049_");
    public static final SoundEvent f_12275_ = sound("f_12275_");
    public static final SoundEvent f_12317_ = sound("f_12317_");
    public static final SoundEvent f_12473_ = sound("f_12473_");
    public static final SoundEvent f_12632_ = sound("f_12632_");
    public static final SoundEvent f_12634_ = sound("f_12634_");

    private SoundEvents() { }

    private static SoundEvent sound(String name) { return new SoundEvent(new ResourceLocation("minecraft", "stand_in/" + name)); }
}
