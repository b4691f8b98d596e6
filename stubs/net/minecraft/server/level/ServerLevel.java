// Plain stand-in for Minecraft's net.minecraft.server.level.ServerLevel: one dimension of the server, ticking its entities.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ResourceLocation dimension;

    public ServerLevel(MinecraftServer server, ResourceLocation dimension) {
        super(false);
        this.server = server;
        this.dimension = dimension;
    }

    public MinecraftServer m_7654_() { return server; }
    /**
     * Ignores the position; Minecraft derives difficulty from time, moon phase and the chunk's
     * inhabited time.
     */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }
    public Entity m_8791_(UUID id) { return entitiesByUuid.get(id); }
    public Iterable<Entity> m_8583_() { return List.copyOf(entitiesById.values()); }

    public boolean m_8847_(Entity entity) {
        return !entitiesByUuid.containsKey(entity.m_20148_()) && m_7967_(entity);
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        // Returns the count; Minecraft sends packets and returns how many players received them.
        return count;
    }

    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity entity : m_8583_()) {
            if (entity.m_213877_() || entity.m_9236_() != this) continue;
            entity.f_19797_++;
            entity.m_8119_();
        }
    }

    @Override
    public String toString() { return "ServerLevel[" + dimension + "]"; }
}
