// Plain stand-in for Minecraft's net.minecraft.world.item.crafting.CustomRecipe (a code-defined crafting recipe).
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public abstract class CustomRecipe implements CraftingRecipe {
    private final ResourceLocation id;

    public CustomRecipe(ResourceLocation id, CraftingBookCategory category) { this.id = id; }
    @Override public ResourceLocation m_6423_() { return id; }
}
