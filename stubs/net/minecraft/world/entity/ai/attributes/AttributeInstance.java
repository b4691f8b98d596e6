// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance (a base value, no modifiers).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public double m_22135_() { return attribute.m_6740_(baseValue); }
    /**
     * Sets the base only, while Minecraft also marks the instance dirty for syncing.
     */
    public void m_22100_(double value) { baseValue = value; }
}
