// Plain stand-in for Minecraft's net.minecraft.nbt.DoubleTag (NBT type 6).
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    public DoubleTag(double value) { super(value); }
    public static DoubleTag m_128500_(double value) { return new DoubleTag(value); }
    @Override public byte getId() { return 6; }
    @Override public String toString() { return value + "d"; }
}
