// Plain stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel (delivers packets in-process between the local client and the server).
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    /**
     * id and direction are ignored, so messages are keyed by class alone, while Forge uses the id
     * as the wire discriminator and checks the direction.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(type); }

    // Reaches the client only when the target is the server player the local client's player is linked to.
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91074_ != null && mc.f_91074_.serverPlayer == target.target()) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91074_ != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, mc.f_91074_.serverPlayer);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        m.encoder().accept(message, buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        // The handler runs at once on the sending thread, whereas Forge's consumerMainThread
        // queues it for the main thread and marks the packet handled.
        m.consumer().accept(m.decoder().apply(buffer), () -> context);
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type) { this.type = type; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }
        public void add() { messages.put(type, new Message<>(encoder, decoder, consumer)); }
    }
}
