// Plain stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingBookCategory (recipe book tab).
package net.minecraft.world.item.crafting;

import java.util.Locale;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static CraftingBookCategory byName(String name) {
        for (final CraftingBookCategory category : values()) {
            if (category.getSerializedName().equals(name)) {
                return category;
            }
        }
        return MISC;
    }
}
