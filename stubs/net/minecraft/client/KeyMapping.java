// Plain stand-in for Minecraft's net.minecraft.client.KeyMapping (a named key whose down state the input sets).
package net.minecraft.client;

public class KeyMapping {
    private boolean down;

    public KeyMapping(String name) {}
    public boolean m_90857_() { return down; }
    public void m_7249_(boolean down) { this.down = down; }
}
