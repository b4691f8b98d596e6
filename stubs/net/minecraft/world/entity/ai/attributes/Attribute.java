// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute (a named value with a default and range).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String name;
    private final double defaultValue;
    private final double min;
    private final double max;

    public Attribute(String name, double defaultValue, double min, double max) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double m_22082_() { return defaultValue; }
    /**
     * NaN passes through here, unlike Minecraft's RangedAttribute, which gives the minimum.
     */
    public double m_6740_(double value) { return Math.max(min, Math.min(max, value)); }

    @Override
    public String toString() { return name; }
}
