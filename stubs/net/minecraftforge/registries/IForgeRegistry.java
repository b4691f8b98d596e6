// Plain stand-in for Forge's net.minecraftforge.registries.IForgeRegistry (a name → value registry).
package net.minecraftforge.registries;

import java.util.Collection;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Forge's interface also has containsKey, getEntries and more.
 */
public interface IForgeRegistry<T> {
    ResourceKey<Registry<T>> getRegistryKey();
    void register(ResourceLocation key, T value);
    T getValue(ResourceLocation key);
    ResourceLocation getKey(T value);
    Collection<T> getValues();
}
