// Plain stand-in for Minecraft's net.minecraft.client.color.item.ItemColors (the tint handlers, keyed by item).
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemColors {
    private final Map<ItemLike, ItemColor> colors = new HashMap<>();

    public void m_92689_(ItemColor color, ItemLike... items) {
        // Stores the ItemLike as passed, where Minecraft stores asItem(), so a block never matches
        // below.
        for (ItemLike item : items) colors.put(item, color);
    }

    public int m_92676_(ItemStack stack, int tintIndex) {
        ItemColor color = colors.get(stack.m_41720_());
        return color == null ? -1 : color.getColor(stack, tintIndex);
    }
}
