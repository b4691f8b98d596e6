// Plain stand-in for Minecraft's net.minecraft.client.KeyMapping (a named key whose down state the input sets).
package net.minecraft.client;

public class KeyMapping {
    public final String name;
    private boolean down;

    public KeyMapping(String name) { this.name = name; }

    public boolean m_90857_() { return down; }

    public void m_7249_(boolean down) { this.down = down; }
}
