// Plain stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers (the synched value types).
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() { };
}
