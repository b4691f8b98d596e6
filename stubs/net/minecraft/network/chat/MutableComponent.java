// Plain stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (a literal or translatable text with style).
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    @Nullable private final String text, key;
    private final Object[] args;
    private final EnumSet<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /**
     * Adds each format to a set, so two colours both stay; Minecraft replaces the colour and RESET
     * clears the style.
     */
    public MutableComponent m_130940_(ChatFormatting format) {
        formats.add(format);
        return this;
    }

    @Nullable public String text() { return text; }
    @Nullable public String key() { return key; }
    public Object[] args() { return args; }
    @Override public String getString() { return key == null ? text : key; }

    @Override public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args.clone());
        copy.formats.addAll(formats);
        return copy;
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key)
                && Arrays.equals(args, c.args) && formats.equals(c.formats);
    }

    @Override public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args), formats); }

    @Override public String toString() {
        return (key == null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}")
                + (formats.isEmpty() ? "" : formats);
    }
}
