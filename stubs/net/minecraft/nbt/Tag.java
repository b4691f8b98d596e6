// Plain stand-in for Minecraft's net.minecraft.nbt.Tag (a value in an NBT tree).
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_();
    byte getId();
}
