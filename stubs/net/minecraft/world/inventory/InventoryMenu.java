// Plain stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu (the player's own inventory view).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Player owner) {}
}
