// Plain stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: sees the entities of one server level.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final ServerLevel serverLevel;

    public ClientLevel(ServerLevel seen) {
        super(true);
        this.serverLevel = seen;
    }

    @Override
    public Entity m_6815_(int id) { return serverLevel.m_6815_(id); }
}
