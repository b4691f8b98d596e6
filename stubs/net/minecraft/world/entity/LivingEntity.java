// Plain stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: attributes, health, effects, equipment, hurt.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain<?> brain = new Brain<>(List.of());
    private float health;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.m_22297_(type).createInstances();
        health = m_21233_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        m_8107_();
    }

    public void m_8107_() {}

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(m_21233_(), value)); }

    /**
     * Posts no heal event, unlike Forge, where a listener can change or cancel the amount.
     */
    public void m_5634_(float amount) {
        if (health > 0.0F) m_21153_(health + amount);
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.m_22135_();
    }

    /**
     * Replaces any effect of the same kind outright, while Minecraft first checks whether it can
     * apply and merges it with an existing one.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobType m_6336_() { return MobType.f_21640_; }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public void m_6674_(InteractionHand hand) {}

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0.0F; }

    @Override
    public boolean m_6087_() { return !m_213877_(); }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (health <= 0.0F) return false;
        m_21153_(health - amount);
        if (source.m_7639_() instanceof LivingEntity attacker) {
            m_6703_(attacker);
            attacker.m_21335_(this);
        }
        if (health <= 0.0F) m_6667_(source);
        return true;
    }

    /**
     * Removes a non-player at once, while Minecraft posts a death event, drops loot and removes it
     * after the death animation.
     */
    public void m_6667_(DamageSource source) {
        if (!(this instanceof Player)) m_146870_();
    }

    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public LivingEntity m_21214_() { return lastHurtMob; }
    public int m_21215_() { return lastHurtMobTimestamp; }

    public void m_6703_(LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = f_19797_;
    }

    public void m_21335_(Entity entity) {
        lastHurtMob = entity instanceof LivingEntity living ? living : null;
        lastHurtMobTimestamp = f_19797_;
    }

    public Brain<?> m_6274_() { return brain; }

    @Override
    protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }
}
