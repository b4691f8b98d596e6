// Plain stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (an open screen; nothing reads its title).
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    public Screen(Component title) {}
}
