// Plain stand-in for Forge's net.minecraftforge.registries.RegistryObject (a registry entry bound once registration runs).
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

/**
 * Lacks Forge's isPresent, so the exception from get is the only presence test.
 */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    @Override public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public ResourceLocation getId() { return id; }

    @SuppressWarnings("unchecked")
    void bind(Object registered) { value = (T) registered; }
}
