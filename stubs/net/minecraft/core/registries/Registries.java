// Plain stand-in for Minecraft's net.minecraft.core.registries.Registries (the keys of the registries).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class Registries {
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = key("entity_type");
    public static final ResourceKey<Registry<Item>> ITEM = key("item");
    public static final ResourceKey<Registry<RecipeSerializer<?>>> RECIPE_SERIALIZER = key("recipe_serializer");
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = key("creative_mode_tab");

    private Registries() { }

    private static <T> ResourceKey<Registry<T>> key(String name) { return ResourceKey.createRegistryKey(new ResourceLocation(name)); }
}
