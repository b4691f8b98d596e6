// Plain stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf (a packet buffer; here a growable byte array).
package net.minecraft.network;

import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[32];
    private int writerIndex, readerIndex;

    public FriendlyByteBuf writeByte(int value) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("No readable bytes left");
        return bytes[readerIndex++];
    }

    public FriendlyByteBuf writeBoolean(boolean value) { return writeByte(value ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int m_130242_() {
        int value = 0;
        // Throws after a fifth byte with its high bit set; Minecraft reads a sixth byte before
        // throwing.
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new RuntimeException("VarInt too big");
    }
}
