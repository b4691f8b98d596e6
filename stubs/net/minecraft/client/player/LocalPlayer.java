// Plain stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: the client's view of one linked ServerPlayer.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer linked) {
        super(null);
        this.serverPlayer = linked;
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) { serverPlayer.m_5661_(message, actionBar); }
}
