// Plain stand-in for Minecraft's net.minecraft.world.item.Item (an item type and its default behaviour).
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;

    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }

    @Override public Item m_5456_() { return this; }

    /**
     * Always passes, unlike Minecraft, which starts eating an edible item.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}
    /**
     * Always false here, unlike Minecraft, where enchanted stacks glint.
     */
    public boolean m_5812_(ItemStack stack) { return false; }

    public Component m_7626_(ItemStack stack) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return Component.m_237115_("item." + key.getNamespace() + "." + key.getPath());
    }

    public int getMaxStackSize(ItemStack stack) { return maxStackSize; }
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public ItemStack m_7968_() { return new ItemStack(this); }
    /**
     * Gives the whole id such as minecraft:air, where Minecraft gives only the path.
     */
    @Override public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties m_41487_(int size) {
            maxStackSize = size;
            return this;
        }
    }
}
