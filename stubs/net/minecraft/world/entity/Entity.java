// Plain stand-in for Minecraft's net.minecraft.world.entity.Entity: position, motion, rotation, box, identity, save/load.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holds all state in plain fields and rebuilds the box from the type's width and height on each
 * m_6034_.
 */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private final int id = NEXT_ID.incrementAndGet();
    protected Level level;
    private UUID uuid = UUID.randomUUID();
    public boolean f_19794_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    protected final SynchedEntityData f_19804_;
    public boolean f_19864_;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 motion = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private AABB box;
    private boolean removed;
    private boolean noGravity;
    private byte sharedFlags;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private Component customName;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0.0, 0.0, 0.0);
    }

    protected void m_8097_() {}

    /**
     * Does nothing here, unlike Minecraft, whose tick runs the base tick (fire, portals, water
     * state).
     */
    public void m_8119_() {}

    public Vec3 m_20182_() { return position; }
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double half = m_20205_() / 2.0;
        box = new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float getEyeHeight() { return m_20206_() * 0.85F; }
    public double m_20188_() { return position.f_82480_ + getEyeHeight(); }
    public Vec3 m_146892_() { return position.m_82520_(0.0, getEyeHeight(), 0.0); }
    public AABB m_20191_() { return box; }
    public float m_20205_() { return type.width(); }
    public float m_20206_() { return type.height(); }
    public double m_20280_(Entity other) { return position.m_82557_(other.position); }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }

    public void m_146870_() {
        removed = true;
        if (level != null) level.removeEntity(this);
    }

    public Component m_5446_() { return customName != null ? customName : type.m_20676_(); }
    public boolean m_5833_() { return false; }
    /**
     * Sneaking and sprinting are separate fields here, so m_20115_ with flag 1 or 3 does not
     * change them, unlike Minecraft, where both read those shared flags.
     */
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean sneaking) { shiftKeyDown = sneaking; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    /**
     * Always false here, while Minecraft reports whether the entity touched water on its last
     * tick.
     */
    public boolean m_20072_() { return false; }
    // As a client sees it: the synced flag 6 (synced at once here). The mod asks only on the client.
    public boolean m_142038_() { return (sharedFlags & 1 << 6) != 0; }
    // Public, as the mod's access transformer makes it.
    public void m_20115_(int flag, boolean value) { sharedFlags = (byte) (value ? sharedFlags | 1 << flag : sharedFlags & ~(1 << flag)); }
    public boolean m_6087_() { return false; }
    /**
     * A fixed 64-block range here, while Minecraft scales the limit by the box size and view
     * scale.
     */
    public boolean m_6783_(double distance) { return distance < 4096.0; }
    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return level.m_269111_(); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    protected void m_7380_(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) {}

    /**
     * Saves only position, motion, rotation, UUID, custom name and ForgeData, while Minecraft also
     * saves fall distance, fire, air, ground state, tags, passengers and more.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(position.f_82479_, position.f_82480_, position.f_82481_));
        tag.m_128365_("Motion", doubles(motion.f_82479_, motion.f_82480_, motion.f_82481_));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.m_128566_(yRot));
        rotation.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", Component.Serializer.m_130703_(customName));
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.getList("Pos");
        if (pos.size() == 3) m_6034_(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        ListTag move = tag.getList("Motion");
        if (move.size() == 3) motion = new Vec3(move.getDouble(0), move.getDouble(1), move.getDouble(2));
        ListTag rotation = tag.getList("Rotation");
        if (rotation.size() == 2) {
            yRot = rotation.getFloat(0);
            xRot = rotation.getFloat(1);
        }
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) customName = Component.Serializer.m_130701_(tag.m_128461_("CustomName"));
        if (tag.m_128425_("ForgeData", 10)) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double value : values) list.add(DoubleTag.m_128500_(value));
        return list;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + position;
    }
}
