// Plain stand-in for Minecraft's net.minecraft.world.phys.AABB (an axis-aligned bounding box).
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public Vec3 m_82399_() { return new Vec3((minX + maxX) / 2.0D, (minY + maxY) / 2.0D, (minZ + maxZ) / 2.0D); }
    public AABB m_82400_(double d) { return m_82377_(d, d, d); }
    public AABB m_82377_(double dx, double dy, double dz) {
        return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public AABB m_82369_(Vec3 v) {
        return new AABB(Math.min(minX, minX + v.f_82479_), Math.min(minY, minY + v.f_82480_), Math.min(minZ, minZ + v.f_82481_),
                Math.max(maxX, maxX + v.f_82479_), Math.max(maxY, maxY + v.f_82480_), Math.max(maxZ, maxZ + v.f_82481_));
    }

    public boolean m_82381_(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double[] lo = {minX, minY, minZ};
        double[] hi = {maxX, maxY, maxZ};
        double enter = Double.NEGATIVE_INFINITY, exit = Double.POSITIVE_INFINITY;
        for (int i = 0; i < 3; i++) {
            if (delta[i] == 0.0D) {
                if (start[i] < lo[i] || start[i] > hi[i]) return Optional.empty();
                continue;
            }
            double t1 = (lo[i] - start[i]) / delta[i];
            double t2 = (hi[i] - start[i]) / delta[i];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        if (enter > exit || enter < 0.0D || enter > 1.0D) return Optional.empty();
        return Optional.of(from.m_82549_(new Vec3(delta[0], delta[1], delta[2]).m_82490_(enter)));
    }
}
