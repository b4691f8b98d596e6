// Plain stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingRecipe (a crafting-table recipe).
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {}
