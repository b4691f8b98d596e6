/*
 * Tests the player ball. Throwing it at a player starts a contest the victim can resist by
 * pressing keys on their own client. A caught player becomes a spectator tied to the captor, is
 * fed and healed over time, is pulled back when they wander or change dimension, and keeps that
 * state through respawn and relogin. Other tests release a caught player by throwing the filled
 * ball, and re-store a straying player: into a ball that already holds them, otherwise into a new
 * ball dropped where they are. A ball holding an offline player stays filled.
 */
package jp.soldemex.monsterballs.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import jp.soldemex.monsterballs.TestWorld;
import jp.soldemex.monsterballs.data.BallData;
import jp.soldemex.monsterballs.data.PlayerCaptureData;
import jp.soldemex.monsterballs.item.BallKind;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PlayerBallTest {
    /**
     * Places the player at (0, 0, 3) in the overworld with the given health and food values.
     */
    private static ServerPlayer victim(MinecraftServer server, float health, int food) {
        ServerPlayer victim = server.addPlayer("victim");
        victim.m_8999_(server.m_129783_(), 0.0, 0.0, 3.0, 0.0F, 0.0F);
        victim.m_21153_(health);
        victim.m_36324_().m_38705_(food);
        // Making the victim the client's local player is what lets the key states set in keys()
        // count as their presses.
        Minecraft.m_91087_().setLocalPlayer(victim);
        return victim;
    }

    private static void throwBall(ServerPlayer thrower, ItemStack ball) {
        thrower.m_150109_().m_6836_(0, ball);
        thrower.useItem(InteractionHand.MAIN_HAND);
    }

    /** A weak, starving victim who does not mash: chance 0.93, caught under the fixture's seed. */
    private static ServerPlayer caught(MinecraftServer server, ServerPlayer captor) {
        ServerPlayer victim = victim(server, 1.0F, 0);
        throwBall(captor, TestWorld.ball(BallKind.PLAYER));
        TestWorld.tickUntil(server, 100, () -> PlayerCaptureData.isStored(victim));
        return victim;
    }

    /**
     * Walks every entity the level yields and keeps only capture balls, in the level's own order.
     */
    private static Stream<CaptureBallEntity> balls(ServerLevel level) {
        return StreamSupport.stream(level.m_8583_().spliterator(), false)
                .filter(CaptureBallEntity.class::isInstance).map(CaptureBallEntity.class::cast);
    }

    private static Optional<CaptureBallEntity> resting(ServerLevel level) {
        return balls(level).filter(CaptureBallEntity::isSettledOnGround).findFirst();
    }

    /**
     * Reads the power from a freshly saved tag, so the test sees the value the ball persists
     * rather than any field.
     */
    private static double mash(CaptureBallEntity ball) {
        return ball.m_20240_(new CompoundTag()).m_128459_("PlayerMashPower");
    }

    /**
     * Sets the three client key mappings the client options hold under these fields. The parameter
     * names give the order: attack, use, jump.
     */
    private static void keys(boolean attack, boolean use, boolean jump) {
        Options options = Minecraft.m_91087_().f_91066_;
        options.f_92096_.m_7249_(attack);
        options.f_92095_.m_7249_(use);
        options.f_92089_.m_7249_(jump);
    }

    @Test
    void pressesMashedOnTheVictimsClientResistAndAFailedContestLeavesTheVictimFree() {
        MinecraftServer server = TestWorld.start();
        ServerPlayer captor = server.addPlayer("captor");
        ServerPlayer victim = victim(server, 20.0F, 20);
        throwBall(captor, TestWorld.ball(BallKind.PLAYER));
        TestWorld.tickUntil(server, 5, () -> PlayerCaptureData.attemptEntity(victim) != 0);
        var ball = (CaptureBallEntity) server.m_129783_().m_6815_(PlayerCaptureData.attemptEntity(victim));

        // Three keys going down together count once each. Holding them for a second tick adds
        // nothing, which gives 3.0.
        keys(true, true, true);
        server.tick(2);
        assertEquals(3.0, mash(ball));
        keys(true, false, false);
        server.tick();
        // Only use is newly pressed; attack stayed down, so the count goes from 3 to 4.
        keys(true, true, false);
        server.tick();
        assertEquals(4.0, mash(ball));
        // While a screen is open, presses are ignored and the count stays at 4.
        Minecraft.m_91087_().f_91080_ = new Screen(Component.m_237119_());
        keys(false, false, false);
        server.tick();
        keys(true, true, true);
        server.tick();
        assertEquals(4.0, mash(ball));
        Minecraft.m_91087_().f_91080_ = null;
        // Four rounds of all three keys add 12, taking 4 to 16. The first round counts even though
        // the keys were already down while the screen was open.
        for (int tick = 0; tick < 8; tick++) {
            keys(tick % 2 == 0, tick % 2 == 0, tick % 2 == 0);
            server.tick();
        }
        assertEquals(16.0, mash(ball));
        keys(false, false, false);

        // A victim at full health and food who mashes wins the contest: unbound, still in
        // survival, unmoved, and the ball lands holding nothing.
        TestWorld.tickUntil(server, 100, () -> resting(server.m_129783_()).isPresent());
        assertFalse(PlayerCaptureData.isBound(victim));
        assertEquals(GameType.SURVIVAL, victim.f_8941_.m_9290_());
        assertEquals(new Vec3(0.0, 0.0, 3.0), victim.m_20182_());
        assertFalse(BallData.hasCapturedAny(resting(server.m_129783_()).get().m_7846_()));
    }

    @Test
    void aCaughtPlayerIsAFedHealedSpectatorKeptBesideTheCaptorThroughDeathAndLogin() {
        MinecraftServer server = TestWorld.start();
        ServerLevel overworld = server.m_129783_();
        ServerPlayer captor = server.addPlayer("captor");
        ServerPlayer victim = caught(server, captor);
        assertEquals(Optional.of(captor.m_20148_()), PlayerCaptureData.captor(victim));
        assertEquals(GameType.SPECTATOR, victim.f_8941_.m_9290_());
        // The caught player is set at (0, 0.5, 0), and the ball that comes to rest records their
        // UUID.
        assertEquals(new Vec3(0.0, 0.5, 0.0), victim.m_20182_());
        TestWorld.tickUntil(server, 20, () -> resting(overworld).isPresent());
        assertEquals(Optional.of(victim.m_20148_()), BallData.capturedPlayer(resting(overworld).get().m_7846_()));

        float health = victim.m_21223_();
        // From food 0 and health 1, 40 ticks add exactly 1 health and raise food to 1.
        server.tick(40);
        assertEquals(health + 1.0F, victim.m_21223_());
        assertEquals(1, victim.m_36324_().m_38702_());
        victim.m_36324_().m_38705_(20);
        // Topping food up to 20 stays at 20 rather than growing further.
        server.tick(40);
        assertEquals(20, victim.m_36324_().m_38702_());

        // The attempt to switch a caught player to survival is refused.
        assertFalse(victim.m_143403_(GameType.SURVIVAL));
        victim.m_8999_(overworld, 10.0, 0.0, 0.0, 0.0F, 0.0F);
        server.tick(5);
        // After being moved 10 blocks away, within 5 ticks they are back within 4 blocks of the
        // captor (squared distance 16).
        assertTrue(victim.m_20280_(captor) <= 16.0);
        victim.m_8999_(server.nether(), 0.0, 0.0, 0.0, 0.0F, 0.0F);
        server.tick(5);
        assertEquals(overworld, victim.m_9236_());

        victim.m_21153_(0.0F);
        PlayerList players = server.m_6846_();
        // Death and respawn produce a new player object, which must still carry the captor and the
        // spectator mode.
        ServerPlayer respawned = players.respawn(victim);
        server.tick(5);
        assertEquals(Optional.of(captor.m_20148_()), PlayerCaptureData.captor(respawned));
        assertEquals(GameType.SPECTATOR, respawned.f_8941_.m_9290_());
        // A new player object loaded from the data logout returns proves the capture state
        // survives saving and loading.
        ServerPlayer back = new ServerPlayer(server, overworld, "victim");
        back.m_20258_(players.logout(respawned));
        players.login(back, overworld);
        assertTrue(PlayerCaptureData.isStored(back));
        assertEquals(GameType.SPECTATOR, back.f_8941_.m_9290_());
    }

    @Test
    void throwingTheFilledBallReleasesTheCaughtPlayerWhoIsPutBackOnStraying() {
        MinecraftServer server = TestWorld.start();
        ServerLevel overworld = server.m_129783_();
        ServerPlayer captor = server.addPlayer("captor");
        ServerPlayer victim = caught(server, captor);
        TestWorld.tickUntil(server, 20, () -> resting(overworld).isPresent());
        // Picking up the resting ball puts the filled ball back in the captor's hand so it can be
        // thrown.
        captor.interactOn(resting(overworld).get(), InteractionHand.MAIN_HAND);

        captor.useItem(InteractionHand.MAIN_HAND);
        // Taken right after the throw, this is the only ball in the level because the resting one
        // was picked up.
        CaptureBallEntity thrown = balls(overworld).findFirst().get();
        TestWorld.tickUntil(server, 40, () -> !PlayerCaptureData.isStored(victim));
        assertEquals(Optional.of(captor.m_20148_()), PlayerCaptureData.captor(victim));
        assertEquals(GameType.SURVIVAL, victim.f_8941_.m_9290_());
        // The released player appears at the thrown ball's x and z. That ball has travelled past z
        // 4, and the victim stays linked to the captor.
        assertEquals(thrown.m_20185_(), victim.m_20185_());
        assertEquals(thrown.m_20189_(), victim.m_20189_());
        assertTrue(thrown.m_20189_() > 4.0);
        ItemStack ball = captor.m_150109_().m_8020_(0);
        assertFalse(BallData.hasCapturedAny(ball));

        // Straying 25 blocks away makes the game store them again, as a spectator near the captor,
        // and the ball back in slot 0 records them.
        victim.m_8999_(overworld, 25.0, 0.0, 0.0, 0.0F, 0.0F);
        server.tick(5);
        assertTrue(PlayerCaptureData.isStored(victim));
        assertEquals(GameType.SPECTATOR, victim.f_8941_.m_9290_());
        assertTrue(victim.m_20280_(captor) <= 16.0);
        assertEquals(Optional.of(victim.m_20148_()), BallData.capturedPlayer(ball));
    }

    @Test
    void aStrayingPlayerGoesToTheBallHoldingThemElseANewOneAndAnOfflineOneStaysInTheBall() {
        MinecraftServer server = TestWorld.start();
        ServerLevel overworld = server.m_129783_();
        ServerPlayer captor = server.addPlayer("captor");
        ServerPlayer victim = server.addPlayer("victim");
        ItemStack empty = TestWorld.ball(BallKind.PLAYER);
        ItemStack holding = TestWorld.ball(BallKind.PLAYER);
        // The second ball already records the victim, while slot 0 holds an empty one.
        BallData.storePlayer(holding, victim.m_20148_(), victim.m_5446_());
        captor.m_150109_().m_6836_(0, empty);
        captor.m_150109_().m_6836_(1, holding);
        // Releasing the victim at (25, 0, 0) counts as straying. They go back into the ball that
        // holds them, leaving the earlier empty ball untouched.
        PlayerCaptureData.release(victim, captor.m_20148_(), overworld, new Vec3(25.0, 0.0, 0.0));
        server.tick(5);
        assertTrue(PlayerCaptureData.isStored(victim));
        assertFalse(BallData.hasCapturedAny(empty));

        // With no ball in the inventory, a stray in the nether brings the victim to the overworld
        // and drops a new ball holding them at x 0.
        captor.m_150109_().m_6836_(0, ItemStack.f_41583_);
        captor.m_150109_().m_6836_(1, ItemStack.f_41583_);
        PlayerCaptureData.release(victim, captor.m_20148_(), server.nether(), Vec3.f_82478_);
        server.tick(5);
        assertEquals(overworld, victim.m_9236_());
        TestWorld.tickUntil(server, 20, () -> resting(overworld).isPresent());
        CaptureBallEntity ball = resting(overworld).get();
        assertEquals(Optional.of(victim.m_20148_()), BallData.capturedPlayer(ball.m_7846_()));
        assertEquals(0.0, ball.m_20185_());

        // Once the victim is offline, throwing their ball does not free them. The ball is replaced
        // by another that still records them.
        server.m_6846_().logout(victim);
        captor.interactOn(ball, InteractionHand.MAIN_HAND);
        captor.useItem(InteractionHand.MAIN_HAND);
        assertTrue(ball.m_213877_());
        TestWorld.tickUntil(server, 60, () -> resting(overworld).isPresent());
        assertEquals(Optional.of(victim.m_20148_()), BallData.capturedPlayer(resting(overworld).get().m_7846_()));
        assertTrue(PlayerCaptureData.isStored(victim));
    }
}
