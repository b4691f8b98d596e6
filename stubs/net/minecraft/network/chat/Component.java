// Plain stand-in for Minecraft's net.minecraft.network.chat.Component (chat text) and its JSON Serializer.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.Message;
import java.util.Locale;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public interface Component extends Message {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent m_237119_() { return m_237113_(""); }
    MutableComponent m_6881_();

    class Serializer {
        public static String m_130703_(Component component) { return write((MutableComponent) component).toString(); }

        @Nullable public static MutableComponent m_130701_(String json) {
            try {
                JsonElement element = JsonParser.parseString(json);
                if (element.isJsonPrimitive() && json.trim().startsWith("\"")) return m_237113_(element.getAsString());
                return element.isJsonObject() ? read(element.getAsJsonObject()) : null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        private static JsonObject write(MutableComponent c) {
            JsonObject json = new JsonObject();
            if (c.key() == null) json.addProperty("text", c.text());
            else {
                json.addProperty("translate", c.key());
                if (c.args().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : c.args()) {
                        with.add(arg instanceof Component a ? write((MutableComponent) a) : arg instanceof Number n ? new JsonPrimitive(n)
                                : new JsonPrimitive(String.valueOf(arg)));
                    }
                    json.add("with", with);
                }
            }
            for (ChatFormatting f : c.formats()) {
                if (f.isColor()) json.addProperty("color", f.getName());
                else json.addProperty(flagName(f), true);
            }
            return json;
        }

        @Nullable private static MutableComponent read(JsonObject json) {
            MutableComponent c;
            if (json.has("text")) c = m_237113_(json.get("text").getAsString());
            else if (json.has("translate")) {
                JsonArray with = json.has("with") ? json.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = readArg(with.get(i));
                c = m_237110_(json.get("translate").getAsString(), args);
            } else return null;
            if (json.has("color")) c.m_130940_(ChatFormatting.valueOf(json.get("color").getAsString().toUpperCase(Locale.ROOT)));
            for (ChatFormatting f : ChatFormatting.values()) {
                if (!f.isColor() && json.has(flagName(f)) && json.get(flagName(f)).getAsBoolean()) c.m_130940_(f);
            }
            return c;
        }

        private static Object readArg(JsonElement e) {
            if (!e.isJsonPrimitive()) return read(e.getAsJsonObject());
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (!p.isNumber()) return p.getAsString();
            if (p.getAsString().matches(".*[.eE].*")) return p.getAsDouble();
            long l = p.getAsLong();
            return l == (int) l ? (Object) (int) l : (Object) l;
        }

        private static String flagName(ChatFormatting f) { return f == ChatFormatting.UNDERLINE ? "underlined" : f.getName(); }
    }
}
