// Plain stand-in for brigadier's com.mojang.brigadier.tree.CommandNode (a node with children by name; the root has none).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;

    public CommandNode(Command<S> command) { this.command = command; }
    public String getName() { return ""; }
    public Command<S> getCommand() { return command; }
    public CommandNode<S> getChild(String name) { return children.get(name); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    /**
     * A child with the same name replaces the old one here, while brigadier merges the two.
     */
    public void addChild(CommandNode<S> node) { children.put(node.getName(), node); }
}
