// Plain stand-in for Forge's net.minecraftforge.registries.ForgeRegistry (values kept in registration order).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> implements IForgeRegistry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> names = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<T>> key) { this.key = key; }
    @Override public ResourceKey<Registry<T>> getRegistryKey() { return key; }

    /**
     * No int ids are assigned and the registry is never frozen, so registering stays open after
     * loading, unlike Forge.
     */
    @Override public void register(ResourceLocation name, T value) {
        if (byName.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name + " in " + key.location());
        byName.put(name, value);
        names.put(value, name);
    }

    @Override public T getValue(ResourceLocation name) { return byName.get(name); }
    @Override public ResourceLocation getKey(T value) { return names.get(value); }
    @Override public Collection<T> getValues() { return Collections.unmodifiableCollection(byName.values()); }
}
