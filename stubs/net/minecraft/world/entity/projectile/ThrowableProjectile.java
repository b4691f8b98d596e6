// Plain stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableProjectile: flight, floor and entity hits, drag, gravity.
package net.minecraft.world.entity.projectile;

import java.util.Comparator;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity thrower, Level level) {
        this(type, level);
        m_6034_(thrower.m_20185_(), thrower.m_20188_() - 0.1, thrower.m_20189_());
        m_5602_(thrower);
    }

    protected float m_7139_() { return 0.03F; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Entity owner = m_19749_();
        if (!leftOwner) leftOwner = owner == null || !owner.m_20191_().m_82381_(m_20191_());
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        Vec3 end = to;
        // Only living entities can be hit here, where the game's projectile tests any entity.
        HitResult entityHit = m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82369_(m_20184_()).m_82400_(1.0), this::canHitEntity)
                .stream()
                .map(entity -> entity.m_20191_().m_82400_(0.3).m_82371_(from, end).map(point -> new EntityHitResult(entity, point)))
                .flatMap(java.util.Optional::stream)
                .min(Comparator.comparingDouble(result -> result.m_82450_().m_82557_(from)))
                .orElse(null);
        if (entityHit != null) hit = entityHit;
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (m_213877_()) return;
        Vec3 motion = m_20184_();
        Vec3 next = m_20182_().m_82549_(motion);
        // Drag is always 0.99 here; the game's projectile slows by 0.8 in water.
        m_20256_(motion.m_82490_(0.99));
        if (!m_20068_()) m_20334_(m_20184_().f_82479_, m_20184_().f_82480_ - m_7139_(), m_20184_().f_82481_);
        m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
    }
}
