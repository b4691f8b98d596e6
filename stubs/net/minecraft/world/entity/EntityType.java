// Plain stand-in for Minecraft's net.minecraft.world.entity.EntityType: a factory with a size, keyed in ForgeRegistries.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers each host type in ForgeRegistries when the class loads; the builder keeps only the
 * factory and size and ignores category, tracking range and update interval, which Minecraft
 * stores.
 */
public final class EntityType<T extends Entity> {
    /**
     * Creating a player throws here, while Minecraft's player type has a factory that gives null.
     */
    public static final EntityType<Player> PLAYER = host("player",
            Builder.<Player>m_20704_((type, level) -> { throw new UnsupportedOperationException("players join through the PlayerList"); }, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<EnderDragon> ENDER_DRAGON = host("ender_dragon", Builder.m_20704_(EnderDragon::new, MobCategory.MONSTER).m_20699_(16.0F, 8.0F));
    public static final EntityType<WitherBoss> WITHER = host("wither", Builder.m_20704_(WitherBoss::new, MobCategory.MONSTER).m_20699_(0.9F, 3.5F));
    public static final EntityType<ItemEntity> ITEM = host("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> host(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    public float width() { return width; }
    public float height() { return height; }
    public T m_20615_(Level level) { return factory.create(this, level); }

    public Component m_20676_() {
        ResourceLocation key = m_20613_(this);
        return Component.m_237115_("entity." + key.getNamespace() + "." + key.getPath());
    }

    public static ResourceLocation m_20613_(EntityType<?> type) { return ForgeRegistries.ENTITY_TYPES.getKey(type); }

    /**
     * Loads no passengers, unlike Minecraft, which also loads and mounts those listed in the tag.
     */
    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> after) {
        ResourceLocation id = ResourceLocation.tryParse(tag.m_128461_("id"));
        EntityType<?> type = id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
        if (type == null) return null;
        Entity entity = type.m_20615_(level);
        entity.m_20258_(tag);
        return after.apply(entity);
    }

    @Override
    public String toString() {
        ResourceLocation key = m_20613_(this);
        return key == null ? "unregistered entity type" : key.toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> m_20702_(int range) { return this; }
        public Builder<T> m_20717_(int interval) { return this; }
        public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, width, height); }
    }
}
