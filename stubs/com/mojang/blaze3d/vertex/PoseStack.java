// Plain stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack (a stack of pose and normal matrices on JOML).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.addLast(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85836_() {
        Pose top = stack.getLast();
        stack.addLast(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    public void m_85849_() { stack.removeLast(); }
    public void m_85837_(double x, double y, double z) { stack.getLast().pose.translate((float) x, (float) y, (float) z); }

    public void m_85841_(float x, float y, float z) {
        Pose top = stack.getLast();
        top.pose.scale(x, y, z);
        // Normals take the inverse scale; their length is restored where they are used.
        top.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
    }

    public void m_252781_(Quaternionf rotation) {
        Pose top = stack.getLast();
        top.pose.rotate(rotation);
        top.normal.rotate(rotation);
    }

    public Pose m_85850_() { return stack.getLast(); }

    public record Pose(Matrix4f pose, Matrix3f normal) {
        public Matrix4f m_252922_() { return pose; }
        public Matrix3f m_252943_() { return normal; }
    }
}
