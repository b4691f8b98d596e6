// Plain stand-in for brigadier's com.mojang.brigadier.CommandDispatcher (a tree of literal command nodes).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>(null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        // Only literal words split on spaces are matched here, while brigadier also parses
        // argument nodes, follows redirects and reports the failing position.
        for (String word : input.trim().split(" +")) {
            CommandNode<S> child = node.getChild(word);
            String error = node == root ? "Unknown command" : "Incorrect argument for command";
            if (child == null) throw new CommandSyntaxException(() -> error);
            node = child;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException(() -> "Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, input));
    }

    public CommandNode<S> getRoot() { return root; }
}
