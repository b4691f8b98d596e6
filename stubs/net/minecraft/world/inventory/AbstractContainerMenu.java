// Plain stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (an open container view).
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    /** broadcastChanges: the stand-in has no client to sync. */
    public void m_38946_() {}
}
