// Plain stand-in for Forge's net.minecraftforge.network.NetworkEvent (only its Context, given to packet handlers).
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {
    private NetworkEvent() { }

    public static final class Context {
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, ServerPlayer sender) { this.sender = sender; }
        public ServerPlayer getSender() { return sender; }
    }
}
