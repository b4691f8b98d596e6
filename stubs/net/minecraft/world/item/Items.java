// Plain stand-in for Minecraft's net.minecraft.world.item.Items (the host's own items the mod names).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only air and the iron sword exist here.
 */
public final class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42383_ = register("iron_sword", new Item(new Item.Properties().m_41487_(1)));

    private Items() {}

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
