// Plain stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (who runs a command: a player or the console).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    @Nullable private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException(Component.m_237115_("permissions.requires.player"));
        return player;
    }

    public void m_81352_(Component message) {
        // Minecraft styles failure messages red and honours silent sources; this stub sends the
        // message unchanged.
        if (player != null) player.m_5661_(message, false);
        else server.consoleMessages.add(message);
    }
}
