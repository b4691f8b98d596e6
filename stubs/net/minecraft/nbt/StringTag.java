// Plain stand-in for Minecraft's net.minecraft.nbt.StringTag (NBT type 8).
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;

    public StringTag(String value) { this.value = value; }
    public String getAsString() { return value; }
    @Override public Tag m_6426_() { return this; }
    @Override public byte getId() { return 8; }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && value.equals(s.value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Always uses double quotes; Minecraft may pick single quotes.
     */
    @Override public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
