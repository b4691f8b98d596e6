// Plain stand-in for Minecraft's net.minecraft.nbt.LongTag (NBT type 4).
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    public LongTag(long value) { super(value); }
    @Override public byte getId() { return 4; }
    @Override public String toString() { return value + "L"; }
}
