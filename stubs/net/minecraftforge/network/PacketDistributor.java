// Plain stand-in for Forge's net.minecraftforge.network.PacketDistributor (picks who receives a packet).
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    /**
     * Only PLAYER exists here; Forge also has ALL, SERVER and tracking targets.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(input); }

    public static final class PacketTarget {
        private final Supplier<?> input;

        private PacketTarget(Supplier<?> input) { this.input = input; }
        public Object target() { return input.get(); }
    }
}
