// Plain stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance (an effect with duration and level).
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private final int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
