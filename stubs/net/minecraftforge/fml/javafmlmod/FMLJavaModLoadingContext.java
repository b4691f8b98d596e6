// Plain stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (the mod being constructed and its bus).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(IEventBus modEventBus) { this.modEventBus = modEventBus; }
    /**
     * One static slot for all mods; after loading it names the last mod's bus.
     */
    public static FMLJavaModLoadingContext get() { return current; }
    public static void set(FMLJavaModLoadingContext context) { current = context; }
    public IEventBus getModEventBus() { return modEventBus; }
}
