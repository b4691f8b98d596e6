// Plain stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab (a titled, iconed list of items).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder builder) {
        displayName = builder.displayName;
        icon = builder.icon;
        generator = builder.generator;
    }

    public static Builder builder() { return new Builder(); }
    public Component m_40786_() { return displayName; }
    public ItemStack m_40787_() { return icon.get(); }

    /**
     * This runs the generator afresh on each call, where the game's tab fills its list in
     * buildContents and returns that cached list.
     */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(), items::add);
        return items;
    }

    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (parameters, output) -> {};

        public Builder m_257941_(Component title) {
            displayName = title;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public interface Output {
        void accept(ItemStack stack);
        default void m_246326_(ItemLike item) { accept(new ItemStack(item)); }
    }

    /**
     * This carries no feature flags, permission or registry lookup, which the game's parameters
     * provide.
     */
    public static final class ItemDisplayParameters {}
}
