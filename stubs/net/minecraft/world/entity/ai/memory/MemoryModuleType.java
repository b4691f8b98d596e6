// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.memory.MemoryModuleType (ANGRY_AT and ATTACK_TARGET).
package net.minecraft.world.entity.ai.memory;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public final class MemoryModuleType<U> {
    /**
     * Only these two memory types exist in this stub; the game's class defines many more.
     */
    public static final MemoryModuleType<UUID> f_26334_ = new MemoryModuleType<>();
    public static final MemoryModuleType<LivingEntity> f_26372_ = new MemoryModuleType<>();
}
