// Plain stand-in for Minecraft's net.minecraft.resources.ResourceLocation (a namespaced id "namespace:path").
package net.minecraft.resources;

import javax.annotation.Nullable;

public class ResourceLocation {
    private final String namespace, path;

    public ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) {
            // Throws IllegalArgumentException here; Minecraft throws ResourceLocationException, a
            // RuntimeException.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + namespace + ":" + path);
        }
        this.namespace = namespace.isEmpty() ? "minecraft" : namespace;
        this.path = path;
    }

    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    @Nullable public static ResourceLocation tryParse(String id) {
        try {
            return new ResourceLocation(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && namespace.equals(r.namespace) && path.equals(r.path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
