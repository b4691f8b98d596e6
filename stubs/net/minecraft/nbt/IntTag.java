// Plain stand-in for Minecraft's net.minecraft.nbt.IntTag (NBT type 3).
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    public IntTag(int value) { super(value); }
    @Override public byte getId() { return 3; }
    @Override public String toString() { return value + ""; }
}
