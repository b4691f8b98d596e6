// Plain stand-in for brigadier's com.mojang.brigadier.Message (a text shown to the user).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
