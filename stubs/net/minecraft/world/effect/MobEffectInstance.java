// Plain stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance (an effect with duration and level).
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this.effect = effect; }
    public MobEffect m_19544_() { return effect; }
}
