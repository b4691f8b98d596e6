// Plain stand-in for Forge's net.minecraftforge.fml.ModLoader (finds, constructs and sets up the mods on the classpath).
package net.minecraftforge.fml;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.Bootstrap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final List<String> MOD_IDS = new ArrayList<>();
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    private static boolean loaded;

    private ModLoader() { }

    public static List<String> modIds() { return Collections.unmodifiableList(MOD_IDS); }

    public static synchronized void load(Dist dist) {
        if (loaded) return;
        loaded = true;
        FMLEnvironment.dist = dist;
        Bootstrap.m_135870_();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            // Only mods.toml files inside directory classpath entries can be read, since
            // classNames turns the URL into a file path; Forge also loads mods packed in jars.
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                List<Class<?>> classes = new ArrayList<>();
                for (String name : classNames(toml)) classes.add(Class.forName(name, false, loader));
                for (String id : modIds(toml)) construct(id, classes, dist);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        // Forge fires RegisterEvent for every registry, while this covers only these four.
        Stream.of(Registries.ENTITY_TYPE, Registries.ITEM, Registries.RECIPE_SERIALIZER, Registries.f_279569_)
                .forEach(key -> post(new RegisterEvent(key)));
        post(new EntityAttributeCreationEvent());
        if (dist != Dist.CLIENT) return;
        Minecraft mc = Minecraft.create();
        // Only client setup is fired, on the client alone; Forge also fires FMLCommonSetupEvent
        // and other lifecycle events on both sides, which mods loaded here never receive.
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        post(setup);
        setup.runEnqueued();
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();
        post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        post(new RegisterColorHandlersEvent.Item(mc.itemColors));
        mc.createEntityRenderers(layers);
    }

    private static void post(Event event) { MOD_BUSES.forEach(bus -> bus.post(event)); }

    private static void construct(String id, List<Class<?>> classes, Dist dist) throws ReflectiveOperationException {
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(id))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for mod id " + id));
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        modClass.getDeclaredConstructor().newInstance();
        MOD_IDS.add(id);
        MOD_BUSES.add(modBus);
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(id)) || !Arrays.asList(sub.value()).contains(dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    // The modId = "..." lines of the [[mods]] tables (the dependency tables name other mods).
    private static List<String> modIds(URL toml) throws Exception {
        // Lines are matched by pattern rather than parsed as TOML as Forge does, so a modId line
        // with a trailing comment or single quotes is not found.
        List<String> ids = new ArrayList<>();
        boolean inMods = false;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(toml.openStream()))) {
            for (String line : reader.lines().map(String::trim).toList()) {
                if (line.startsWith("[")) inMods = line.equals("[[mods]]");
                if (inMods && line.matches("modId\\s*=\\s*\".*\"")) ids.add(line.substring(line.indexOf('"') + 1, line.length() - 1));
            }
        }
        return ids;
    }

    // Every class in the classpath directory that holds this mods.toml, sorted by name.
    private static List<String> classNames(URL toml) throws Exception {
        List<String> files;
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.map(p -> root.relativize(p).toString().replace('\\', '/')).toList();
        }
        return files.stream().filter(f -> f.endsWith(".class") && !f.contains("-"))
                .map(f -> f.substring(0, f.length() - 6).replace('/', '.')).sorted().toList();
    }
}
