// Plain stand-in for Minecraft's net.minecraft.server.players.PlayerList: logging in and out, respawning.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer login(String name, ServerLevel level) { return login(new ServerPlayer(server, level, name), level); }

    /** Brings back a player who logged out earlier, keeping their saved data and UUID. */
    public ServerPlayer login(ServerPlayer player, ServerLevel level) {
        players.add(player);
        level.m_7967_(player);
        if (Minecraft.m_91087_() != null && Minecraft.m_91087_().f_91074_ == null) Minecraft.m_91087_().setLocalPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The player leaves: out of the list and out of their level. The returned tag is what the host would save. */
    public CompoundTag logout(ServerPlayer player) {
        players.remove(player);
        player.m_9236_().removeEntity(player);
        return player.m_20240_(new CompoundTag());
    }

    /** After death: a new ServerPlayer takes the old one's place and PlayerEvent.Clone is posted. */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerLevel level = server.m_129783_();
        ServerPlayer fresh = new ServerPlayer(server, level, old.name());
        CompoundTag identity = new CompoundTag();
        identity.m_128362_("UUID", old.m_20148_());
        fresh.m_20258_(identity);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
        old.m_9236_().removeEntity(old);
        players.set(players.indexOf(old), fresh);
        level.m_7967_(fresh);
        Minecraft client = Minecraft.m_91087_();
        if (client != null && client.f_91074_ != null && client.f_91074_.serverPlayer == old) client.setLocalPlayer(fresh);
        return fresh;
    }
}
