// Plain stand-in for Minecraft's net.minecraft.sounds.SoundSource (sound volume category).
package net.minecraft.sounds;

public enum SoundSource { HOSTILE, NEUTRAL, PLAYERS }
