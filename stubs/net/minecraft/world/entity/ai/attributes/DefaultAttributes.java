// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes: each living type's attributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // This player gets only max health and attack damage, while the game's
        // Player.createAttributes also adds movement speed 0.1, attack speed and luck.
        put(EntityType.PLAYER, AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_)
                .m_22268_(Attributes.f_22281_, 1.0).m_22265_());
        put(EntityType.ENDER_DRAGON, AttributeSupplier.m_22244_().m_22268_(Attributes.f_22276_, 200.0)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22265_());
        // The game's wither also sets follow range to 40 and adds a flying speed; here its follow
        // range stays at the default of 32.
        put(EntityType.WITHER, Monster.m_33035_().m_22268_(Attributes.f_22276_, 300.0).m_22268_(Attributes.f_22279_, 0.6)
                .m_22268_(Attributes.f_22284_, 4.0).m_22265_());
    }

    private DefaultAttributes() {}

    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    public static AttributeSupplier m_22297_(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        return supplier;
    }
}
