// Plain stand-in for Minecraft's net.minecraft.world.level.Level: a flat world (solid below y = 0) holding entities, time and daylight.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    protected final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    protected final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;
    protected long dayTime = 1000L;

    protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

    public long m_46467_() { return gameTime; }
    public void m_8615_(long time) { dayTime = time; }
    /**
     * Day is the first half of each 24000-tick cycle, so dayTime 13000 is night, where Minecraft
     * goes by how dark the sky is.
     */
    public boolean m_46461_() { return dayTime % 24000L < 12000L; }
    /**
     * Light is 15 by day and 4 by night at every position, unlike Minecraft, where it depends on
     * the block and sky light there.
     */
    public int m_46803_(BlockPos pos) { return m_46461_() ? 15 : 4; }
    public int m_141937_() { return -64; }
    public DamageSources m_269111_() { return damageSources; }
    /**
     * Always empty here, where Minecraft gives the server's registries.
     */
    public RegistryAccess m_9598_() { return RegistryAccess.EMPTY; }

    /**
     * An entity whose id or UUID is already present replaces the old one here, where Minecraft
     * refuses a duplicate UUID and returns false.
     */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) return false;
        entity.setLevel(this);
        entitiesById.put(entity.m_19879_(), entity);
        entitiesByUuid.put(entity.m_20148_(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entitiesById.remove(entity.m_19879_(), entity);
        entitiesByUuid.remove(entity.m_20148_(), entity);
    }

    public Entity m_6815_(int id) { return entitiesById.get(id); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : List.copyOf(entitiesById.values())) {
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, area, entity -> entity != except && filter.test(entity));
    }

    /** The floor: every block below y = 0 is solid, so a ray is stopped where it crosses y = 0. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        if (from.f_82480_ < 0.0) return new BlockHitResult(false, from, Direction.UP, BlockPos.m_274446_(from));
        if (to.f_82480_ >= 0.0) return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274446_(to));
        double t = from.f_82480_ / (from.f_82480_ - to.f_82480_);
        Vec3 hit = new Vec3(from.f_82479_ + (to.f_82479_ - from.f_82479_) * t, 0.0, from.f_82481_ + (to.f_82481_ - from.f_82481_) * t);
        return new BlockHitResult(false, hit, Direction.UP, new BlockPos((int) Math.floor(hit.f_82479_), -1, (int) Math.floor(hit.f_82481_)));
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) { return new BlockPos(pos.m_123341_(), 0, pos.m_123343_()); }

    /**
     * Does nothing here, where Minecraft plays the sound to nearby players.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
