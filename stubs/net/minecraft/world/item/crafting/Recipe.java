// Plain stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe (a recipe over a crafting grid).
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends CraftingContainer> {
    boolean m_5818_(C container, Level level);
    ItemStack m_5874_(C container, RegistryAccess access);
    boolean m_8004_(int width, int height);
    RecipeSerializer<?> m_7707_();
}
