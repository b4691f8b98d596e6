// Plain stand-in for Forge's net.minecraftforge.registries.ForgeRegistries (the registries mods add to).
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class ForgeRegistries {
    private static final Map<ResourceLocation, IForgeRegistry<?>> BY_KEY = new HashMap<>();

    /**
     * Only four registries exist here; Forge has many more, such as blocks and sounds, and byKey
     * throws for those.
     */
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = add(Registries.ENTITY_TYPE);
    public static final IForgeRegistry<Item> ITEMS = add(Registries.ITEM);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = add(Registries.RECIPE_SERIALIZER);
    // Creative tabs are a vanilla registry on the host; the stand-in keeps them here with the others.
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = add(Registries.f_279569_);

    private ForgeRegistries() { }

    private static <T> IForgeRegistry<T> add(ResourceKey<Registry<T>> key) {
        IForgeRegistry<T> registry = new ForgeRegistry<>(key);
        BY_KEY.put(key.location(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        IForgeRegistry<T> registry = (IForgeRegistry<T>) BY_KEY.get(key.location());
        if (registry == null) throw new IllegalArgumentException("No registry " + key.location());
        return registry;
    }
}
