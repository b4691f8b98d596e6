// Plain stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeSerializer (builds a recipe from JSON).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    T m_6729_(ResourceLocation id, JsonObject json);
}
