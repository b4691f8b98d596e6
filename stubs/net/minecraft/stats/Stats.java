// Plain stand-in for Minecraft's net.minecraft.stats.Stats (the host's stat types).
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>("minecraft:used");

    private Stats() { }
}
