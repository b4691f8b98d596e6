// Plain stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (an open container view).
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    /** How many times broadcastChanges ran (the stand-in has no client to sync). */
    public int broadcasts;

    public void m_38946_() {
        broadcasts++;
    }
}
