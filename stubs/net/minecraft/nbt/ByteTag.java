// Plain stand-in for Minecraft's net.minecraft.nbt.ByteTag (NBT type 1).
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    public ByteTag(byte value) { super(value); }
    @Override public byte getId() { return 1; }
    @Override public String toString() { return value + "b"; }
}
