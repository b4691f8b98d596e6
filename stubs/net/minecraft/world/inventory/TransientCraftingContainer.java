// Plain stand-in for Minecraft's net.minecraft.world.inventory.TransientCraftingContainer (a width x height grid).
package net.minecraft.world.inventory;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
    private final List<ItemStack> items;

    public TransientCraftingContainer(int width, int height) {
        ItemStack[] slots = new ItemStack[width * height];
        Arrays.fill(slots, ItemStack.f_41583_);
        items = Arrays.asList(slots);
    }

    @Override public int m_6643_() { return items.size(); }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
    /**
     * Setting a slot notifies no menu here, unlike the game, whose container calls its menu's
     * slotsChanged.
     */
    @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
}
