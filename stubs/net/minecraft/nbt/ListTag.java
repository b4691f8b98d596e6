// Plain stand-in for Minecraft's net.minecraft.nbt.ListTag (NBT type 9).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListTag implements Tag {
    private final List<Tag> list = new ArrayList<>();

    /**
     * Mixed tag types are accepted; Minecraft throws.
     */
    public boolean add(Tag tag) { return list.add(tag); }
    public int size() { return list.size(); }
    /**
     * A negative index throws here; Minecraft's ListTag returns 0.0 instead.
     */
    public double getDouble(int i) { return i < list.size() && list.get(i) instanceof DoubleTag t ? t.value.doubleValue() : 0.0D; }
    public float getFloat(int i) { return i < list.size() && list.get(i) instanceof FloatTag t ? t.value.floatValue() : 0.0F; }

    @Override public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : list) copy.add(tag.m_6426_());
        return copy;
    }

    @Override public byte getId() { return 9; }
    @Override public boolean equals(Object o) { return o instanceof ListTag t && list.equals(t.list); }
    @Override public int hashCode() { return list.hashCode(); }
    @Override public String toString() { return list.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]")); }
}
