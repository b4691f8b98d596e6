// Plain stand-in for Minecraft's net.minecraft.network.chat.Component (chat text) and its JSON Serializer.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;
import javax.annotation.Nullable;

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

        /**
         * Writes only the text or translate key; Minecraft's serializer also writes style and
         * arguments.
         */
        private static JsonObject write(MutableComponent c) {
            JsonObject json = new JsonObject();
            if (c.key() == null) json.addProperty("text", c.text());
            else json.addProperty("translate", c.key());
            return json;
        }

        @Nullable private static MutableComponent read(JsonObject json) {
            if (json.has("text")) return m_237113_(json.get("text").getAsString());
            // Ignores translate arguments and returns null for other objects, where Minecraft
            // throws.
            return json.has("translate") ? m_237115_(json.get("translate").getAsString()) : null;
        }
    }
}
