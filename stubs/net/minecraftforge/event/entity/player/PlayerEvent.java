// Plain stand-in for Forge's net.minecraftforge.event.entity.player.PlayerEvent (events about a player).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    public PlayerEvent(Player player) { super(player); }
    @Override public Player getEntity() { return (Player) super.getEntity(); }

    public static class PlayerChangeGameModeEvent extends PlayerEvent {
        private GameType newGameMode;

        /**
         * currentGameMode is dropped here, so there is no getCurrentGameMode as in Forge.
         */
        public PlayerChangeGameModeEvent(Player player, GameType currentGameMode, GameType newGameMode) {
            super(player);
            this.newGameMode = newGameMode;
        }

        public GameType getNewGameMode() { return newGameMode; }
        public void setNewGameMode(GameType mode) { newGameMode = mode; }
    }

    public static class Clone extends PlayerEvent {
        private final Player original;

        /**
         * wasDeath is dropped here, so there is no isWasDeath as in Forge.
         */
        public Clone(Player newPlayer, Player oldPlayer, boolean wasDeath) {
            super(newPlayer);
            original = oldPlayer;
        }

        public Player getOriginal() { return original; }
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) { super(player); }
    }

    public static class ItemCraftedEvent extends PlayerEvent {
        private final ItemStack crafting;

        /**
         * inventory is dropped here, so there is no getInventory as in Forge.
         */
        public ItemCraftedEvent(Player player, ItemStack crafting, CraftingContainer inventory) {
            super(player);
            this.crafting = crafting;
        }

        public ItemStack getCrafting() { return crafting; }
    }
}
