// Plain stand-in for brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException (a command's reported failure).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    public CommandSyntaxException(Message message) {
        super(message.getString(), null, false, false);
        this.message = message;
    }

    public Message getRawMessage() { return message; }
}
