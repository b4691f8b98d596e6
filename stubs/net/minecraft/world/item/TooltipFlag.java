// Plain stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (tooltip detail level).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
