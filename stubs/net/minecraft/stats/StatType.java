// Plain stand-in for Minecraft's net.minecraft.stats.StatType (a family of stats, one per value).
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
    private final String name;
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public StatType(String name) { this.name = name; }
    public Stat<T> m_12902_(T value) { return stats.computeIfAbsent(value, v -> new Stat<>(this, v)); }
    @Override public String toString() { return name; }
}
