// Plain stand-in for Forge's net.minecraftforge.network.NetworkEvent (only its Context, given to packet handlers).
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {
    private NetworkEvent() {
    }

    public static final class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }

        public ServerPlayer getSender() { return sender; }

        // Delivery is in-process and already on the main thread, so the work runs at once.
        public void enqueueWork(Runnable work) { work.run(); }

        public void setPacketHandled(boolean handled) { packetHandled = handled; }
    }
}
