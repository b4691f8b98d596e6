// Plain stand-in for Minecraft's net.minecraft.world.entity.player.Abilities (a player's game-mode abilities).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
