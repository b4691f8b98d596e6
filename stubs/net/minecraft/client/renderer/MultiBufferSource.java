// Plain stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (hands out a vertex buffer per render type).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Keeps every buffer asked for, in order, with the vertices drawn into it. */
    final class Recording implements MultiBufferSource {
        public final List<Draw> draws = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            Draw draw = new Draw(type, new ArrayList<>());
            draws.add(draw);
            return (x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz) ->
                    draw.vertices().add(new Vertex(x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz));
        }
    }

    record Draw(RenderType type, List<Vertex> vertices) {}

    record Vertex(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v,
            int overlay, int light, float nx, float ny, float nz) {}
}
