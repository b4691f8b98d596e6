// Plain stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart (a posed part with cubes and named children).
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void m_104299_(PoseStack pose) {
        pose.m_85837_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    public void m_104301_(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        m_104306_(pose, consumer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    public void m_104306_(PoseStack pose, VertexConsumer consumer, int light, int overlay,
            float red, float green, float blue, float alpha) {
        if (!f_104207_) return;
        pose.m_85836_();
        m_104299_(pose);
        for (Cube cube : cubes) cube.emit(pose.m_85850_(), consumer, light, overlay, red, green, blue, alpha);
        for (ModelPart child : children.values()) child.m_104306_(pose, consumer, light, overlay, red, green, blue, alpha);
        pose.m_85849_();
    }

    /** A box in model pixels (1/16 block) with the texture coordinates of its offset. */
    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ, float u, float v) {
        void emit(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay,
                float red, float green, float blue, float alpha) {
            // Minecraft's cubes emit six textured quads, each with its face normal and per-corner
            // texture coordinates; this stub emits only the eight box corners, all sharing one
            // u,v.
            for (int corner = 0; corner < 8; corner++) {
                boolean hx = (corner & 1) != 0, hy = (corner & 2) != 0, hz = (corner & 4) != 0;
                Vector4f at = pose.m_252922_().transform(new Vector4f(
                        (hx ? maxX : minX) / 16.0F, (hy ? maxY : minY) / 16.0F, (hz ? maxZ : minZ) / 16.0F, 1.0F));
                // Each corner's normal points outward from the box centre along its diagonal.
                Vector3f normal = pose.m_252943_().transform(new Vector3f(hx ? 1 : -1, hy ? 1 : -1, hz ? 1 : -1)).normalize();
                consumer.m_5954_(at.x, at.y, at.z, red, green, blue, alpha, u, v, overlay, light, normal.x, normal.y, normal.z);
            }
        }
    }
}
