// Plain stand-in for Minecraft's net.minecraft.world.item.crafting.CustomRecipe (a code-defined crafting recipe).
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public abstract class CustomRecipe implements CraftingRecipe {
    public CustomRecipe(ResourceLocation id, CraftingBookCategory category) {}
}
