// Plain stand-in for Minecraft's net.minecraft.nbt.NumericTag (an immutable number tag).
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    protected final Number value;

    protected NumericTag(Number value) { this.value = value; }
    @Override public Tag m_6426_() { return this; }
    /**
     * Compares boxed values, so unlike Minecraft's ==, NaN equals itself and -0.0 differs from
     * 0.0.
     */
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && value.equals(((NumericTag) o).value); }
    @Override public int hashCode() { return value.hashCode(); }
}
