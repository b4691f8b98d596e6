// Plain stand-in for brigadier's com.mojang.brigadier.context.CommandContext (the source and input of a run).
package com.mojang.brigadier.context;

public class CommandContext<S> {
    private final S source;

    public CommandContext(S source, String input) { this.source = source; }
    public S getSource() { return source; }
}
