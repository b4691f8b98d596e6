/*
 * Registers the serializer for the ball release crafting recipe under the mod's namespace, so
 * recipe files can point to it by name.
 */
package jp.soldemex.monsterballs.registry;

import jp.soldemex.monsterballs.recipe.BallReleaseRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "monsterballs");

    /**
     * A simple crafting serializer builds the recipe straight from BallReleaseRecipe's
     * constructor. Recipe files of this type hold no ingredient list, and the recipe class itself
     * decides what matches.
     */
    public static final RegistryObject<RecipeSerializer<?>> BALL_RELEASE =
            SERIALIZERS.register("ball_release",
                    () -> new SimpleCraftingRecipeSerializer<>(BallReleaseRecipe::new));

    private ModRecipes() {
    }
}
