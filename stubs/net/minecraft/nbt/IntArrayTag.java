// Plain stand-in for Minecraft's net.minecraft.nbt.IntArrayTag (NBT type 11).
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] values;

    public IntArrayTag(int[] values) { this.values = values; }
    public int[] getAsIntArray() { return values; }
    @Override public Tag m_6426_() { return new IntArrayTag(values.clone()); }
    @Override public byte getId() { return 11; }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(values, t.values); }
    @Override public int hashCode() { return Arrays.hashCode(values); }
    @Override public String toString() { return "[I;" + Arrays.toString(values).replace(" ", "").substring(1); }
}
