// Plain stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity: a dropped stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    public ItemStack m_32055_() { return stack; }

    /**
     * Only discards an empty stack; Minecraft's tick also moves, merges and ages the item.
     */
    @Override
    public void m_8119_() {
        if (stack.m_41619_()) m_146870_();
    }
}
