// Plain stand-in for Forge's net.minecraftforge.registries.DeferredRegister (collects a mod's entries, registers them on RegisterEvent).
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<?>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    /**
     * Forge throws on a repeated name or a call after registration has run; here a repeated name
     * fails only later, in ForgeRegistry.register.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(object, supplier);
        return object;
    }

    /**
     * May be called on several buses here, while Forge allows only one.
     */
    public void register(IEventBus bus) { bus.addListener(RegisterEvent.class, this::onRegister); }

    private void onRegister(RegisterEvent event) {
        if (!event.getRegistryKey().location().equals(registryKey.location())) return;
        IForgeRegistry<T> registry = ForgeRegistries.byKey(registryKey);
        entries.forEach((object, supplier) -> {
            T value = supplier.get();
            registry.register(object.getId(), value);
            object.bind(value);
        });
    }
}
