// Plain stand-in for Forge's net.minecraftforge.client.event.EntityRenderersEvent (client renderer set-up events).
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> sink;

        public RegisterLayerDefinitions(Map<ModelLayerLocation, Supplier<LayerDefinition>> sink) { this.sink = sink; }
        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
            sink.put(layer, definition);
        }
    }
}
