// Plain stand-in for Minecraft's net.minecraft.world.entity.player.Player: inventory, abilities, food, stats.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public final InventoryMenu f_36095_ = new InventoryMenu(this);
    public final Map<Stat<?>, Integer> stats = new HashMap<>();

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }
    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public abstract void m_5661_(Component message, boolean actionBar);

    @Override
    public float getEyeHeight() { return 1.62F; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.m_36056_();
        if (slot == EquipmentSlot.OFFHAND) return inventory.f_35976_.get(0);
        return super.m_6844_(slot);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.m_6836_(inventory.f_35977_, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else super.m_8061_(slot, stack);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only spectators are spared here; the game's player also ignores damage while
        // invulnerable and scales mob damage by difficulty.
        return !m_5833_() && super.m_6469_(source, amount);
    }

}
