// Plain stand-in for Minecraft's net.minecraft.world.item.ItemStack (an item, a count and an optional tag).
package net.minecraft.world.item;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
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

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0);

    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item.m_5456_();
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag nbt) {
        ResourceLocation id = ResourceLocation.tryParse(nbt.m_128461_("id"));
        Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, nbt.m_128451_("Count"));
        if (nbt.m_128425_("tag", 10)) stack.tag = nbt.m_128469_("tag").m_6426_();
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag nbt) {
        nbt.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        nbt.m_128365_("Count", new ByteTag((byte) count));
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        return nbt;
    }

    public boolean m_41619_() { return item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41769_(int amount) { count += amount; }
    public void m_41774_(int amount) { count -= amount; }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack part = m_41777_();
        if (part != f_41583_) part.count = taken;
        count -= taken;
        return part;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public int m_41741_() { return item.getMaxStackSize(this); }
    public boolean m_41790_() { return item.m_5812_(this); }
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }
    @Nullable public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) { this.tag = tag; }

    public ItemStack m_41714_(Component name) {
        CompoundTag root = m_41784_();
        if (!root.m_128425_("display", 10)) root.m_128365_("display", new CompoundTag());
        root.m_128469_("display").m_128359_("Name", Component.Serializer.m_130703_(name));
        return this;
    }

    public Component m_41786_() {
        // A Name that fails to parse is left in place here, where Minecraft removes it from the
        // display tag.
        if (tag != null && tag.m_128425_("display", 10) && tag.m_128469_("display").m_128425_("Name", 8)) {
            Component name = Component.Serializer.m_130701_(tag.m_128469_("display").m_128461_("Name"));
            if (name != null) return name;
        }
        return item.m_7626_(this);
    }

    public void m_41787_() {
        if (tag == null || !tag.m_128425_("display", 10)) return;
        CompoundTag display = tag.m_128469_("display");
        display.m_128473_("Name");
        if (display.m_128456_()) tag.m_128473_("display");
        if (tag.m_128456_()) tag = null;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        // A tag that is present but empty counts as none here, so it matches a stack without a
        // tag; Minecraft compares the tags as they are and also checks capabilities.
        return a.m_150930_(b.m_41720_()) && Objects.equals(a.m_41782_() ? a.tag : null, b.m_41782_() ? b.tag : null);
    }

    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
        item.m_6883_(this, level, entity, slot, selected);
    }

    public InteractionResult m_41647_(Player player, LivingEntity target, InteractionHand hand) {
        return item.m_6880_(this, player, target, hand);
    }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return item.m_7203_(level, player, hand);
    }

    /**
     * Calls the item directly, skipping Minecraft's adventure-mode check and use statistic.
     */
    public InteractionResult m_41661_(UseOnContext context) { return item.m_6225_(context); }
    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
