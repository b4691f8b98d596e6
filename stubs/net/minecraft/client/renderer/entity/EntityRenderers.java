// Plain stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderers (the registered renderer providers).
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    private EntityRenderers() {}
    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        // Minecraft wraps a failing provider's exception in an IllegalArgumentException naming the
        // entity type; here it propagates unchanged.
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        return renderers;
    }
}
