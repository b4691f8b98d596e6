// Plain stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile: an owner, shooting, hit callbacks.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerId;
    private Entity cachedOwner;
    protected boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) {
        ownerId = owner == null ? null : owner.m_20148_();
        cachedOwner = owner;
    }

    /**
     * When the owner is not cached, this searches every server level for the stored UUID, whereas
     * the game's projectile looks only in its own level; the match found is cached for the next
     * call.
     */
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerId != null && m_9236_() instanceof ServerLevel level) {
            for (ServerLevel any : level.m_7654_().m_129785_()) {
                Entity found = any.m_8791_(ownerId);
                if (found != null) return cachedOwner = found;
            }
        }
        return null;
    }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).m_82541_()
                .m_82520_(f_19796_.m_188583_() * 0.0075 * inaccuracy, f_19796_.m_188583_() * 0.0075 * inaccuracy,
                        f_19796_.m_188583_() * 0.0075 * inaccuracy)
                .m_82490_(velocity);
        m_20256_(motion);
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, horizontal)));
    }

    protected boolean canHitEntity(Entity entity) {
        return entity.m_6084_() && entity.m_6087_() && !entity.m_5833_() && (leftOwner || entity != m_19749_());
    }

    protected void m_6532_(HitResult hit) {
        if (hit.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) hit);
        else if (hit.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) hit);
    }

    protected void m_5790_(EntityHitResult hit) {}
    protected void m_8060_(BlockHitResult hit) {}

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
        tag.m_128379_("LeftOwner", leftOwner);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
        leftOwner = tag.m_128471_("LeftOwner");
    }
}
