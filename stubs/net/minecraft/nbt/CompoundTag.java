// Plain stand-in for Minecraft's net.minecraft.nbt.CompoundTag (NBT type 10: named tags).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return 10; }
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }
    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }
    public void m_128356_(String key, long value) { tags.put(key, new LongTag(value)); }
    public void m_128350_(String key, float value) { tags.put(key, new FloatTag(value)); }
    public void m_128347_(String key, double value) { tags.put(key, new DoubleTag(value)); }
    public void m_128379_(String key, boolean value) { tags.put(key, new ByteTag((byte) (value ? 1 : 0))); }

    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public Tag m_128423_(String key) { return tags.get(key); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        int id = tag == null ? 0 : tag.getId();
        // Minecraft also accepts type 99 as matching any numeric tag; this stub compares the id
        // only.
        return id == type;
    }

    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag t && t.getAsIntArray().length == 4; }
    private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.value : 0; }
    public int m_128451_(String key) { return number(key).intValue(); }
    public long m_128454_(String key) { return number(key).longValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public double m_128459_(String key) { return number(key).doubleValue(); }
    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }

    public UUID m_128342_(String key) {
        int[] a = ((IntArrayTag) tags.get(key)).getAsIntArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * Minecraft's getList also takes an element type and returns an empty list when it does not
     * match; this stub ignores element types.
     */
    public ListTag getList(String key) { return tags.get(key) instanceof ListTag l ? l : new ListTag(); }
    public void m_128473_(String key) { tags.remove(key); }
    public boolean m_128456_() { return tags.isEmpty(); }

    @Override public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && tags.equals(c.tags); }
    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() {
        return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
