// Plain stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData (an entity's synched values).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /**
     * Ids come from one global counter; Minecraft numbers them per entity class, continuing from
     * the parent class's ids.
     */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        if (values.containsKey(accessor.getId())) throw new IllegalArgumentException("Duplicate id value for " + accessor.getId() + " in " + entity.getClass());
        values.put(accessor.getId(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor.getId())) throw new IllegalArgumentException("Unknown data id " + accessor.getId() + " in " + entity.getClass());
        return (T) values.get(accessor.getId());
    }

    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        m_135370_(accessor);
        values.put(accessor.getId(), value);
    }
}
