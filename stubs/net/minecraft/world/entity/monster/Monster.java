// Plain stand-in for Minecraft's net.minecraft.world.entity.monster.Monster and its base attributes.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    /**
     * Follow range keeps its default of 32 here, where the game's mob attributes set 16.
     */
    public static AttributeSupplier.Builder m_33035_() {
        return AttributeSupplier.m_22244_()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_)
                .m_22266_(Attributes.f_22277_)
                .m_22266_(Attributes.f_22281_);
    }
}
