// Plain stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (an open screen, known only by its title).
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;

    public Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }
}
