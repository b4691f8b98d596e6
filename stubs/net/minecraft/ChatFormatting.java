// Plain stand-in for Minecraft's net.minecraft.ChatFormatting (text colours and styles).
package net.minecraft;

import java.util.Locale;

public enum ChatFormatting {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
    LIGHT_PURPLE, YELLOW, WHITE, OBFUSCATED, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;

    public boolean isColor() { return ordinal() <= WHITE.ordinal(); }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
}
