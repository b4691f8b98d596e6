// Plain stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableItemProjectile: a thrown projectile carrying an item stack.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
    /**
     * The stack sits in a plain field here rather than in synced entity data as in the game, so no
     * client sees it change.
     */
    private ItemStack item = ItemStack.f_41583_;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity thrower, Level level) {
        super(type, thrower, level);
    }

    protected abstract Item m_7881_();

    public void m_37446_(ItemStack stack) { item = stack.m_41777_(); }

    public ItemStack m_7846_() { return item.m_41619_() ? new ItemStack(m_7881_()) : item; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
    }
}
