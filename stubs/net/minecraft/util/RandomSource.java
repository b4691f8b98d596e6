// Plain stand-in for Minecraft's net.minecraft.util.RandomSource (a random number source; here backed by java.util.Random).
package net.minecraft.util;

import java.util.Random;

/**
 * Every source is seeded from one shared java.util.Random, which setDefaultSeed can fix, unlike
 * Minecraft.
 */
public class RandomSource {
    private static final Random SEEDS = new Random();
    private final Random random;

    private RandomSource(long seed) { random = new Random(seed); }
    public static void setDefaultSeed(long seed) { SEEDS.setSeed(seed); }
    public static RandomSource m_216327_() { return new RandomSource(SEEDS.nextLong()); }
    public double m_188500_() { return random.nextDouble(); }
    public float m_188501_() { return random.nextFloat(); }
    public int m_188503_(int bound) { return random.nextInt(bound); }
    public double m_188583_() { return random.nextGaussian(); }
}
