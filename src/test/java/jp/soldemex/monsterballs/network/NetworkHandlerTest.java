/*
 * Checks two packets of NetworkHandler. A mash packet's press count is clamped into 0 to 3 when it
 * is encoded, and again when a real capture attempt handles it. A glow packet keeps at most 512
 * entity ids, and its decoder refuses a larger count.
 */
package jp.soldemex.monsterballs.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.stream.IntStream;

import jp.soldemex.monsterballs.TestWorld;
import jp.soldemex.monsterballs.data.PlayerCaptureData;
import jp.soldemex.monsterballs.entity.CaptureBallEntity;
import jp.soldemex.monsterballs.item.BallKind;
import jp.soldemex.monsterballs.network.NetworkHandler.CompanionGlowPacket;
import jp.soldemex.monsterballs.network.NetworkHandler.PlayerMashPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;

class NetworkHandlerTest {
    /**
     * Encodes one packet into a fresh buffer and reads back the first number written.
     */
    private static int mashEncoded(int presses) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        PlayerMashPacket.encode(new PlayerMashPacket(presses), buffer);
        return buffer.m_130242_();
    }

    @Test
    void mashPacketsAreClampedToThreeWhenSentAndWhenHandled() {
        assertEquals(3, mashEncoded(7));
        assertEquals(0, mashEncoded(-2));

        MinecraftServer server = TestWorld.start();
        ServerPlayer captor = server.addPlayer("captor");
        ServerPlayer victim = server.addPlayer("victim");
        victim.m_8999_(server.m_129783_(), 0.0, 0.0, 3.0, 0.0F, 0.0F);
        captor.m_150109_().m_6836_(0, TestWorld.ball(BallKind.PLAYER));
        captor.useItem(InteractionHand.MAIN_HAND);
        // Waits at most five ticks for the victim to get an attempt entity id; zero means there is
        // none yet.
        TestWorld.tickUntil(server, 5, () -> PlayerCaptureData.attemptEntity(victim) != 0);
        var ball = (CaptureBallEntity) server.m_129783_().m_6815_(PlayerCaptureData.attemptEntity(victim));
        // The context comes from the victim over PLAY_TO_SERVER, because these packets are the
        // captured player's presses.
        var context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, victim);
        PlayerMashPacket.handle(new PlayerMashPacket(7), () -> context);
        PlayerMashPacket.handle(new PlayerMashPacket(-4), () -> context);
        // On handling, 7 is cut to 3 and -4 to 0, so the stored mash power reads 3.0.
        assertEquals(3.0, ball.m_20240_(new CompoundTag()).m_128459_("PlayerMashPower"));
    }

    @Test
    void companionGlowPacketsCarryAtMost512IdsAndRefuseABadCount() {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        CompanionGlowPacket.encode(new CompanionGlowPacket(IntStream.range(0, 600).boxed().toList()), buffer);
        // Encoding 600 ids keeps only the first 512, 0 through 511.
        assertEquals(IntStream.range(0, 512).boxed().toList(), CompanionGlowPacket.decode(buffer).entityIds());

        // The buffer holds only a count of 513 and no ids, and decode must reject it with
        // IllegalArgumentException.
        FriendlyByteBuf tooMany = new FriendlyByteBuf().m_130130_(513);
        assertThrows(IllegalArgumentException.class, () -> CompanionGlowPacket.decode(tooMany));
    }
}
