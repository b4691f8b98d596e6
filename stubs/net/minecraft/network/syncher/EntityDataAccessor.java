// Plain stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor (the id of a synched entity value).
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    private final int id;

    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) { this.id = id; }
    public int getId() { return id; }
}
