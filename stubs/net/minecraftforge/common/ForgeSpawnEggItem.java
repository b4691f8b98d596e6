// Plain stand-in for Forge's net.minecraftforge.common.ForgeSpawnEggItem (SpawnEggItem in the host): used on a block, spawns its type there.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.type = type;
    }

    /**
     * Unlike Minecraft, no client check, no spawner handling, and the mob always goes one block
     * out from the clicked face, even from a block without collision.
     */
    @Override public InteractionResult m_6225_(UseOnContext context) {
        ServerLevel level = (ServerLevel) context.m_43725_();
        BlockPos clicked = context.m_8083_();
        Vec3i face = context.m_43719_().m_122436_();
        BlockPos at = new BlockPos(clicked.m_123341_() + face.m_123341_(), clicked.m_123342_() + face.m_123342_(),
                clicked.m_123343_() + face.m_123343_());
        Mob mob = type.get().m_20615_(level);
        mob.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        mob.m_6518_(level, level.m_6436_(at), MobSpawnType.SPAWN_EGG, null, null);
        level.m_7967_(mob);
        if (!context.m_43723_().m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
