// Plain stand-in for Minecraft's net.minecraft.commands.Commands (the server's command dispatcher).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }
    public CommandDispatcher<CommandSourceStack> m_82094_() { return dispatcher; }

    public int m_230957_(CommandSourceStack source, String line) {
        try {
            return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            // Minecraft also shows where parsing failed and turns other exceptions into a failure
            // message; here those propagate.
            source.m_81352_(e.getRawMessage() instanceof Component c ? c : Component.m_237113_(e.getMessage()));
            return 0;
        }
    }
}
