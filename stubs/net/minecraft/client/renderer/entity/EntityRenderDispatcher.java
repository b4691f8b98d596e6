// Plain stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher (picks and runs an entity's renderer).
package net.minecraft.client.renderer.entity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers;

    public EntityRenderDispatcher(Map<EntityType<?>, EntityRenderer<?>> renderers) { this.renderers = renderers; }

    /**
     * Unlike Minecraft, no position or yaw is passed in, and no shadow or fire is drawn.
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> void render(T entity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        ((EntityRenderer<T>) renderers.get(entity.m_6095_())).m_7392_(entity, entity.m_146908_(), partialTick, pose, buffers, light);
    }
}
