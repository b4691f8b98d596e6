// Plain stand-in for Minecraft's net.minecraft.server.Bootstrap: makes the host's own items and entity types exist.
package net.minecraft.server;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Items;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static void m_135870_() {
        if (done) return;
        done = true;
        Items.f_41852_.m_5456_();
        DefaultAttributes.m_22297_(EntityType.PLAYER);
    }
}
