// Plain stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (36 main slots and an offhand).
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = emptySlots(36);
    public final List<ItemStack> f_35976_ = emptySlots(1);
    public int f_35977_;

    public Inventory(Player player) {}

    private static List<ItemStack> emptySlots(int size) {
        ItemStack[] slots = new ItemStack[size];
        Arrays.fill(slots, ItemStack.f_41583_);
        return Arrays.asList(slots);
    }

    public ItemStack m_36056_() { return f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }

    public ItemStack m_8020_(int slot) { return f_35974_.get(slot); }
    public void m_6836_(int slot, ItemStack stack) { f_35974_.set(slot, stack); }

    /** Tops up equal stacks, then fills empty slots; the argument shrinks by what was taken. */
    public boolean m_36054_(ItemStack stack) {
        // Unlike the game's inventory, this gives the selected slot no priority and never tops up
        // a matching offhand stack.
        if (stack.m_41619_()) return false;
        for (ItemStack slot : f_35974_) {
            if (!slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
                int moved = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                if (moved > 0) {
                    slot.m_41769_(moved);
                    stack.m_41774_(moved);
                }
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) f_35974_.set(i, stack.m_41620_(stack.m_41741_()));
        }
        return stack.m_41619_();
    }
}
