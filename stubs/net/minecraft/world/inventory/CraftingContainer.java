// Plain stand-in for Minecraft's net.minecraft.world.inventory.CraftingContainer (a crafting grid).
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface CraftingContainer {
    int m_6643_();
    ItemStack m_8020_(int slot);
    void m_6836_(int slot, ItemStack stack);
}
