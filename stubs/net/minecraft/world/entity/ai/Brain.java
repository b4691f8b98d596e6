// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.Brain: the memories an entity registered, and their values.
package net.minecraft.world.entity.ai;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/**
 * Holds memory values with no expiry, sensors or activities.
 */
public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Optional<?>> memories = new HashMap<>();

    public Brain(Collection<MemoryModuleType<?>> registered) {
        registered.forEach(type -> memories.put(type, Optional.empty()));
    }

    public boolean m_21876_(MemoryModuleType<?> type, MemoryStatus status) {
        Optional<?> value = memories.get(type);
        return switch (status) {
            case REGISTERED -> value != null;
            case VALUE_PRESENT -> value != null && value.isPresent();
            case VALUE_ABSENT -> value != null && value.isEmpty();
        };
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) {
        // An unregistered memory gives empty here, unlike Minecraft, which throws
        // IllegalStateException.
        return (Optional<U>) memories.getOrDefault(type, Optional.empty());
    }

    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        if (memories.containsKey(type)) memories.put(type, Optional.ofNullable(value));
    }

    public <U> void m_21936_(MemoryModuleType<U> type) { m_21879_(type, null); }
}
