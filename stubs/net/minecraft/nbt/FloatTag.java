// Plain stand-in for Minecraft's net.minecraft.nbt.FloatTag (NBT type 5).
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    public FloatTag(float value) { super(value); }
    public static FloatTag m_128566_(float value) { return new FloatTag(value); }
    @Override public byte getId() { return 5; }
    @Override public String toString() { return value + "f"; }
}
