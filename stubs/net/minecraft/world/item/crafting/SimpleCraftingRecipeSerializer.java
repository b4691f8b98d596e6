// Plain stand-in for Minecraft's net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/**
 * Reads JSON only; Minecraft's also writes and reads the category over the network.
 */
public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final Factory<T> factory;

    public SimpleCraftingRecipeSerializer(Factory<T> factory) { this.factory = factory; }

    @Override
    public T m_6729_(ResourceLocation id, JsonObject json) {
        return factory.create(id, CraftingBookCategory.byName(json.has("category") ? json.get("category").getAsString() : "misc"));
    }

    public interface Factory<T extends CraftingRecipe> {
        T create(ResourceLocation id, CraftingBookCategory category);
    }
}
