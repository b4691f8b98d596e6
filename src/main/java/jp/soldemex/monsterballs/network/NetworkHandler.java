/*
 * Sets up one versioned Forge channel carrying three messages: the client reports button presses
 * to the server, and the server tells a single client when a capture contest starts or ends and
 * which entity ids should glow. init must run before any send, because it binds each message class
 * to its id. Press reports are clamped on both ends and reach the ball entity tied to the sender's
 * current capture attempt. The two client-bound handlers only touch client-side classes, and only
 * when running on the client.
 */
package jp.soldemex.monsterballs.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import jp.soldemex.monsterballs.client.ClientCaptureInput;
import jp.soldemex.monsterballs.client.ClientCompanionGlow;
import jp.soldemex.monsterballs.data.PlayerCaptureData;
import jp.soldemex.monsterballs.entity.CaptureBallEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler
{
    /**
     * Used for both accepted-version checks, so a peer whose string differs is refused; change it
     * whenever a message layout below changes.
     */
    private static final String VERSION = "2";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("monsterballs", "main"), () -> VERSION, VERSION::equals, VERSION::equals);

    /**
     * Keeps init to one run, since a second run would register ids 0 to 2 again on the same
     * channel.
     */
    private static boolean initialized;

    private NetworkHandler()
    {
    }

    public static void init()
    {
        if (initialized) return;
        initialized = true;
        // The ids 0, 1 and 2 must match on client and server, and each handler is queued to run on
        // the main game thread.
        CHANNEL.messageBuilder(PlayerMashPacket.class, 0, NetworkDirection.PLAY_TO_SERVER).encoder(PlayerMashPacket::encode).decoder(PlayerMashPacket::decode).consumerMainThread(PlayerMashPacket::handle).add();
        CHANNEL.messageBuilder(CaptureContestPacket.class, 1, NetworkDirection.PLAY_TO_CLIENT).encoder(CaptureContestPacket::encode).decoder(CaptureContestPacket::decode).consumerMainThread(CaptureContestPacket::handle).add();
        CHANNEL.messageBuilder(CompanionGlowPacket.class, 2, NetworkDirection.PLAY_TO_CLIENT).encoder(CompanionGlowPacket::encode).decoder(CompanionGlowPacket::decode).consumerMainThread(CompanionGlowPacket::handle).add();
    }

    /**
     * Sends only to this one player, telling their client to turn press capture on or off.
     */
    public static void setContestActive(ServerPlayer player, boolean active)
    {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new CaptureContestPacket(active));
    }

    /**
     * The list is copied by the packet's constructor, so the caller may change it after this call.
     */
    public static void syncCompanionGlow(ServerPlayer player, List<Integer> entityIds)
    {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new CompanionGlowPacket(entityIds));
    }

    public record PlayerMashPacket(int presses)
    {
        static void encode(PlayerMashPacket packet, FriendlyByteBuf buffer)
        {
            // Clamps to the range 0 to 3 before writing, so 5 goes out as 3 and -2 as 0.
            buffer.m_130130_(Math.max(0, Math.min(3, packet.presses)));
        }

        static PlayerMashPacket decode(FriendlyByteBuf buffer)
        {
            // Reads the value as it arrives, without clamping, so handle checks it again.
            return new PlayerMashPacket(buffer.m_130242_());
        }

        static void handle(PlayerMashPacket packet, Supplier<NetworkEvent.Context> contextSupplier)
        {
            ServerPlayer player = contextSupplier.get().getSender();
            // Nothing happens without a sending player or when presses is zero or less.
            if (player == null || packet.presses <= 0) return;
            // Looks up the entity recorded for this player's capture attempt and forwards the
            // presses only if it is a CaptureBallEntity; a received 9 reaches the ball as 3.
            if (player.m_9236_().m_6815_(PlayerCaptureData.attemptEntity(player)) instanceof CaptureBallEntity ball) ball.registerPlayerMash(player, Math.min(3, packet.presses));
        }
    }

    public record CaptureContestPacket(boolean active)
    {
        static void encode(CaptureContestPacket packet, FriendlyByteBuf buffer)
        {
            buffer.writeBoolean(packet.active);
        }

        static CaptureContestPacket decode(FriendlyByteBuf buffer)
        {
            return new CaptureContestPacket(buffer.readBoolean());
        }

        static void handle(CaptureContestPacket packet, Supplier<NetworkEvent.Context> contextSupplier)
        {
            // Runs only on the client side, so a dedicated server never loads ClientCaptureInput.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientCaptureInput.setActive(packet.active));
        }
    }

    public record CompanionGlowPacket(List<Integer> entityIds)
    {
        public CompanionGlowPacket
        {
            // The copy keeps the packet apart from the caller's list; List.copyOf throws if the
            // list or any element is null.
            entityIds = List.copyOf(entityIds);
        }

        static void encode(CompanionGlowPacket packet, FriendlyByteBuf buffer)
        {
            // At most 512 ids are written and the rest are dropped, so 600 ids send the first 512.
            int count = Math.min(512, packet.entityIds.size());
            buffer.m_130130_(count);
            for (int i = 0; i < count; i++) buffer.m_130130_(packet.entityIds.get(i));
        }

        static CompanionGlowPacket decode(FriendlyByteBuf buffer)
        {
            int count = buffer.m_130242_();
            // Rejects a count outside 0 to 512 before the list is sized from it, which mirrors the
            // cap in encode.
            if (count < 0 || count > 512) throw new IllegalArgumentException("Invalid companion glow count: " + count);
            List<Integer> ids = new ArrayList<>(count);
            for (int i = 0; i < count; i++) ids.add(buffer.m_130242_());
            return new CompanionGlowPacket(ids);
        }

        static void handle(CompanionGlowPacket packet, Supplier<NetworkEvent.Context> contextSupplier)
        {
            // As with the contest packet, the client class is reached only on the client side.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientCompanionGlow.sync(packet.entityIds));
        }
    }
}
