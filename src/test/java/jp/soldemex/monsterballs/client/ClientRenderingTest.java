/*
 * Renders capture balls and the hunter through the client's entity render dispatcher into a
 * recording buffer. It checks which texture each draw uses, how many vertices carry each RGB tint,
 * and whether a ball's lid is shut or open. throwCaughtHunter, shared with
 * ClientCompanionGlowTest, drives a full catch and throw on a live server. The rendering checks
 * therefore depend on the server ticking the ball through its phases.
 */
package jp.soldemex.monsterballs.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import com.mojang.blaze3d.vertex.PoseStack;

import jp.soldemex.monsterballs.TestWorld;
import jp.soldemex.monsterballs.data.BallData;
import jp.soldemex.monsterballs.entity.CaptureBallEntity;
import jp.soldemex.monsterballs.item.BallKind;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ClientRenderingTest {
    private static final List<Float> WHITE = List.of(1.0F, 1.0F, 1.0F);
    /**
     * Both conditions are needed because a ball can also reach RESTING without holding a capture.
     */
    private static final Predicate<CaptureBallEntity> CAUGHT = ball -> ball.getAnimationPhase() == CaptureBallEntity.RESTING && BallData.hasCaptured(ball.m_7846_());

    private static List<MultiBufferSource.Draw> render(Entity entity) {
        MultiBufferSource.Recording buffers = new MultiBufferSource.Recording();
        Minecraft.m_91087_().entityRenderDispatcher.render(entity, 0.0F, new PoseStack(), buffers, 0xF000F0);
        return buffers.draws;
    }

    private static Map<List<Float>, Long> tints(List<MultiBufferSource.Draw> draws) {
        // Only the first draw's vertices are counted, keyed by [r, g, b]. For example, 40 untinted
        // vertices give {[1, 1, 1]=40}.
        return draws.get(0).vertices().stream()
                .collect(Collectors.groupingBy(v -> List.of(v.red(), v.green(), v.blue()), Collectors.counting()));
    }

    /** From the lid's front lower corner to the bottom's front upper corner: 0 while the ball is shut. */
    private static double lidGap(List<MultiBufferSource.Draw> draws) {
        // Vertices 8 and 18 of the first draw are compared by the sum of absolute differences on
        // x, y and z, so the indices rely on the order the ball model emits its faces.
        MultiBufferSource.Vertex bottom = draws.get(0).vertices().get(8), lid = draws.get(0).vertices().get(18);
        return Math.abs(bottom.x() - lid.x()) + Math.abs(bottom.y() - lid.y()) + Math.abs(bottom.z() - lid.z());
    }

    private static CaptureBallEntity ball(ServerPlayer player, Predicate<CaptureBallEntity> which) {
        return player.m_284548_().m_6443_(CaptureBallEntity.class, player.m_20191_().m_82400_(8.0), which).stream().findFirst().orElse(null);
    }

    private static CaptureBallEntity thrown(ServerPlayer player, BallKind kind) {
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, TestWorld.ball(kind));
        player.useItem(InteractionHand.MAIN_HAND);
        // The new entity is matched by item type alone, and the first match within 8 blocks is
        // returned.
        return ball(player, ball -> ball.m_7846_().m_41720_() == TestWorld.ball(kind).m_41720_());
    }

    /** Catches a hunter 3 blocks ahead with a master ball, picks the ball up, selects it and throws it. */
    static CaptureBallEntity throwCaughtHunter(MinecraftServer server, ServerPlayer player) {
        // The spawn point lies 3 blocks along the player's look direction, with y forced to 0.
        Vec3 ahead = player.m_20182_().m_82549_(player.m_20252_(1.0F).m_82490_(3.0));
        server.spawn("monsterballs:player_ball_hunter", player.m_284548_(), ahead.f_82479_, 0.0, ahead.f_82481_);
        thrown(player, BallKind.MASTER);
        TestWorld.tickUntil(server, 200, () -> ball(player, CAUGHT) != null);
        player.interactOn(ball(player, CAUGHT), InteractionHand.MAIN_HAND);
        Inventory inventory = player.m_150109_();
        // Searches hotbar slots 0 to 8 for the first stack holding a capture and selects it.
        // getAsInt throws if the picked-up ball is not in the hotbar.
        inventory.f_35977_ = IntStream.range(0, 9).filter(slot -> BallData.hasCaptured(inventory.f_35974_.get(slot))).findFirst().getAsInt();
        player.useItem(InteractionHand.MAIN_HAND);
        // Picking the ball in FLYING phase that holds a capture tells the new throw apart from any
        // resting ball nearby.
        return ball(player, ball -> ball.getAnimationPhase() == CaptureBallEntity.FLYING && BallData.hasCaptured(ball.m_7846_()));
    }

    @Test
    void captureBallsDrawTheirKindsTextureTintsAndPhasePose() {
        MinecraftServer server = TestWorld.start();
        ServerPlayer player = server.addPlayer("thrower");
        CaptureBallEntity release = throwCaughtHunter(server, player);
        // The lid vertices coincide while flying. Within 40 ticks the ball must reach RELEASING
        // with the gap opened past 0.1.
        assertTrue(lidGap(render(release)) < 1.0E-4);
        TestWorld.tickUntil(server, 40, () -> release.getAnimationPhase() == CaptureBallEntity.RELEASING);
        assertTrue(lidGap(render(release)) > 0.1);

        // The plain POKE ball draws 40 vertices, all white.
        assertEquals(Map.of(WHITE, 40L), tints(render(thrown(player, BallKind.POKE))));

        List<MultiBufferSource.Draw> playerBall = render(thrown(player, BallKind.PLAYER));
        assertEquals(new ResourceLocation("monsterballs", "textures/poke_balls/player_ball.png"), playerBall.get(0).type().texture());
        // 16 + 16 + 8 = 40 vertices, the same total as the POKE ball, split across three tints.
        assertEquals(Map.of(WHITE, 16L, List.of(0.18F, 0.58F, 1.0F), 16L, List.of(1.0F, 0.72F, 0.1F), 8L), tints(playerBall));

        List<MultiBufferSource.Draw> mewtwo = render(thrown(player, BallKind.MEWTWO));
        // 32 + 16 + 24 + 32 + 8 + 8 = 120 vertices, three times the 40 of the other kinds.
        assertEquals(Map.of(List.of(0.16F, 0.17F, 0.20F), 32L, List.of(0.66F, 0.18F, 0.72F), 16L, List.of(1.0F, 0.84F, 0.08F), 24L,
                List.of(0.72F, 0.20F, 0.80F), 32L, List.of(0.03F, 0.03F, 0.04F), 8L, List.of(1.0F, 0.04F, 0.03F), 8L), tints(mewtwo));
    }

    @Test
    void hunterDrawsThePlayerModelInTheWideSkinAndItsSword() {
        MinecraftServer server = TestWorld.start();
        List<MultiBufferSource.Draw> draws = render(server.spawn("monsterballs:player_ball_hunter", server.m_129783_(), 0.0, 0.0, 0.0));
        assertEquals(new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png"), draws.get(0).type().texture());
        assertEquals(7 * 8, draws.get(0).vertices().size());
        assertEquals(new ResourceLocation("minecraft", "textures/item/iron_sword.png"), draws.get(1).type().texture());
    }

    @Test
    void playerAndMewtwoBallsAnswerTheirTintColours() {
        TestWorld.start();
        ItemColors colors = Minecraft.m_91087_().itemColors;
        ItemStack player = TestWorld.ball(BallKind.PLAYER), mewtwo = TestWorld.ball(BallKind.MEWTWO);
        // Tint layers are queried by index; layer 2 of the player ball and layer 1 of the mewtwo
        // ball must answer 0xFFFFFF.
        assertEquals(List.of(0x2E94FF, 0xFFD447, 0xFFFFFF, 0x25232B, 0xFFFFFF), List.of(colors.m_92676_(player, 0),
                colors.m_92676_(player, 1), colors.m_92676_(player, 2), colors.m_92676_(mewtwo, 0), colors.m_92676_(mewtwo, 1)));
    }
}
