// Plain stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider (makes a renderer from a context).
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /**
     * Minecraft's context also holds dispatchers, item renderer, resource manager and font, which
     * this stub omits.
     */
    record Context(Map<ModelLayerLocation, LayerDefinition> layers, ItemInHandRenderer itemInHandRenderer) {
        public ModelPart m_174023_(ModelLayerLocation layer) {
            LayerDefinition definition = layers.get(layer);
            if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
            return definition.bakeRoot();
        }

        public ItemInHandRenderer m_234598_() { return itemInHandRenderer; }
    }
}
