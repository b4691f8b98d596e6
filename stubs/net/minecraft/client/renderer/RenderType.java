// Plain stand-in for Minecraft's net.minecraft.client.renderer.RenderType (a named draw state bound to a texture).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }
}
