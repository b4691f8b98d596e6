/*
 * Drives thrown capture balls on a live server. A throw puts the stack in slot 0 and uses it; the
 * test then ticks until the ball settles or disappears and inspects the ball entity, the mob and
 * the inventory. Covered cases are the master ball's phase and wobble timing, failed catches,
 * companion ownership and pickup against a full inventory. Also covered are releasing a filled
 * ball and healing of stored mobs, both in an inventory and in a resting ball.
 */
package jp.soldemex.monsterballs.entity;

import static jp.soldemex.monsterballs.TestWorld.ball;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import jp.soldemex.monsterballs.TestWorld;
import jp.soldemex.monsterballs.data.BallData;
import jp.soldemex.monsterballs.data.CompanionData;
import jp.soldemex.monsterballs.item.BallKind;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CaptureBallEntityTest {
    /**
     * JUnit builds a new instance for each test, so every test starts its own server with a player
     * named Alex.
     */
    private final MinecraftServer server = TestWorld.start();
    private final ServerLevel level = server.m_129783_();
    private final ServerPlayer player = server.addPlayer("Alex");

    private <T extends Entity> List<T> near(Class<T> type) {
        // Returns entities within 64 blocks that pass m_6084_; thrown() takes the first ball, or
        // null when none is left.
        return level.m_6443_(type, player.m_20191_().m_82400_(64.0), Entity::m_6084_);
    }

    private CaptureBallEntity thrown() {
        List<CaptureBallEntity> balls = near(CaptureBallEntity.class);
        return balls.isEmpty() ? null : balls.get(0);
    }

    private void throwBall(ItemStack stack) {
        player.m_150109_().m_6836_(0, stack);
        player.useItem(InteractionHand.MAIN_HAND);
    }

    private void throwAndSettle(ItemStack stack) {
        throwBall(stack);
        TestWorld.tickUntil(server, 200, () -> thrown() == null || thrown().isSettledOnGround());
    }

    private Mob mob(String type) {
        return (Mob) server.spawn(type, level, 0.0, 0.0, 4.0);
    }

    private static ItemStack filled(BallKind kind, Mob mob, float health) {
        mob.m_21153_(health);
        ItemStack stack = ball(kind);
        // The mob is serialized with its health already set and always stored under the hunter's
        // type id; m_146870_ is then called on it.
        BallData.store(stack, BallData.serialize(mob), "monsterballs:player_ball_hunter", mob.m_5446_());
        mob.m_146870_();
        return stack;
    }

    @Test
    void masterBallPullsTheHunterInWobblesAndRestsHoldingIt() {
        Mob hunter = mob("monsterballs:player_ball_hunter");
        throwBall(ball(BallKind.MASTER));
        List<String> states = new ArrayList<>(List.of("0w0"));
        List<Integer> gaps = new ArrayList<>();
        // Each tick builds a state from the phase, a g when phase 1 has m_20068_ set, and the
        // wobble count. A state is recorded only when it changes, and gaps holds how many ticks
        // the previous state lasted.
        for (int tick = 0, last = 0; tick < 200 && !thrown().isSettledOnGround(); tick++, server.tick()) {
            int phase = thrown().getAnimationPhase();
            String state = phase + (phase == 1 && thrown().m_20068_() ? "g" : "") + "w" + thrown().getWobble();
            if (!states.get(states.size() - 1).equals(state)) {
                states.add(state);
                gaps.add(tick - last);
                last = tick;
            }
        }
        // Flying, windup, absorb, falling, landed, three wobbles, resting; a phase's first tick counts as 1.
        assertEquals(List.of("0w0", "9w0", "10w0", "1w0", "1gw0", "1gw1", "1gw2", "1gw3", "4w0"), states);
        // gaps.get(i) is how long states.get(i) lasted. Phase 9 lasts 15 ticks and phase 10 at
        // most 15. 1gw0 lasts 9 ticks, and wobbles 1, 2 and 3 last 20, 20 and 17 before resting.
        assertEquals(15, gaps.get(1));
        assertTrue(gaps.get(2) <= 15);
        assertEquals(List.of(9, 20, 20, 17), gaps.subList(4, 8));
        assertTrue(hunter.m_213877_());
        ItemStack caught = thrown().m_7846_();
        assertEquals(1, caught.m_41613_());
        assertEquals(hunter.m_5446_(), caught.m_41786_());
        assertTrue(caught.m_41790_() && BallData.hasCaptured(caught));
    }

    @Test
    void failedCatchFreesTheMobAndLeavesABrokenBallOrNothing() {
        mob("minecraft:wither");
        throwAndSettle(ball(BallKind.POKE));
        // A failed POKE catch on the wither turns the ball into the BROKEN kind holding nothing,
        // and the freed mob stands at y 0.08.
        assertEquals(ball(BallKind.BROKEN).m_41720_(), thrown().m_7846_().m_41720_());
        assertFalse(BallData.hasCapturedAny(thrown().m_7846_()));
        assertEquals(0.08, near(Mob.class).get(0).m_20186_(), 1.0E-6);

        thrown().m_146870_();
        // A BROKEN ball thrown again leaves no ball entity and catches nothing, so one mob
        // remains.
        throwAndSettle(ball(BallKind.BROKEN));
        assertNull(thrown());
        assertEquals(1, near(Mob.class).size());
    }

    @Test
    void ownCompanionIsAlwaysCaughtAndAnotherPlayersBouncesTheBall() {
        Mob wither = mob("minecraft:wither");
        // A companion owned by another player is not caught and keeps standing; the same wither
        // made the thrower's own companion is caught.
        CompanionData.makeCompanion(wither, server.addPlayer("Sam").m_20148_());
        throwAndSettle(ball(BallKind.POKE));
        assertFalse(BallData.hasCapturedAny(thrown().m_7846_()));
        assertTrue(wither.m_6084_());

        thrown().m_146870_();
        CompanionData.makeCompanion(wither, player.m_20148_());
        throwAndSettle(ball(BallKind.POKE));
        assertTrue(BallData.hasCaptured(thrown().m_7846_()));
        assertTrue(wither.m_213877_());
    }

    @Test
    void restingBallIsPickedUpUnlessTheInventoryIsFull() {
        throwAndSettle(ball(BallKind.GREAT));
        CaptureBallEntity resting = thrown();
        // With slots 0 to 35 filled, the interaction fails and the ball stays; clearing slot 7
        // lets the ball go into exactly that slot.
        for (int slot = 0; slot < 36; slot++) {
            player.m_150109_().m_6836_(slot, new ItemStack(Items.f_42383_));
        }
        assertEquals(InteractionResult.FAIL, player.interactOn(resting, InteractionHand.MAIN_HAND));
        assertFalse(resting.m_213877_());

        player.m_150109_().m_6836_(7, ItemStack.f_41583_);
        assertEquals(InteractionResult.CONSUME, player.interactOn(resting, InteractionHand.MAIN_HAND));
        assertTrue(resting.m_213877_());
        assertEquals(ball(BallKind.GREAT).m_41720_(), player.m_150109_().m_8020_(7).m_41720_());
    }

    @Test
    void thrownFilledBallReleasesACompanionAndReturnsEmpty() {
        throwAndSettle(filled(BallKind.HEAL, mob("monsterballs:player_ball_hunter"), 10.0F));
        Mob companion = near(Mob.class).get(0);
        assertTrue(CompanionData.isOwnedBy(companion, player.m_20148_()));
        // Released from the HEAL ball, the mob has 30 health although 10 was stored. It is owned
        // by the thrower, and the ball returns to slot 0 with no tag.
        assertEquals(30.0F, companion.m_21223_());
        assertEquals(0.08, companion.m_20186_(), 1.0E-6);
        ItemStack back = player.m_150109_().m_8020_(0);
        assertEquals(ball(BallKind.HEAL).m_41720_(), back.m_41720_());
        assertFalse(back.m_41782_());

        // Thrown steeply up, a filled ball opens in the air after 19 ticks; the mob lands on the floor.
        player.m_146926_(-70.0F);
        // Stored again at 10 health in a POKE ball, the companion keeps 10 on release.
        throwBall(filled(BallKind.POKE, companion, 10.0F));
        server.tick(19);
        assertEquals(CaptureBallEntity.RELEASING, thrown().getAnimationPhase());
        assertTrue(thrown().m_20186_() > 5.0);
        TestWorld.tickUntil(server, 40, () -> thrown() == null);
        assertEquals(10.0F, near(Mob.class).get(0).m_21223_());
        assertEquals(0.08, near(Mob.class).get(0).m_20186_(), 1.0E-6);
    }

    @Test
    void storedMobHealsHalfAPointPerSecondUpToItsMax() {
        player.m_150109_().m_6836_(5, filled(BallKind.POKE, mob("minecraft:wither"), 10.0F));
        CaptureBallEntity resting = CaptureBallEntity.spawnResting(level, new Vec3(3.0, 0.0, 3.0),
                filled(BallKind.POKE, mob("minecraft:wither"), 10.0F));
        // Over 101 ticks, the first tick stamps recovery and the next 100 make 5 seconds at 0.5,
        // so 10 + 2.5 = 12.5. The result is the same for the inventory ball and the resting one.
        server.tick(101);
        assertEquals(12.5F, health(player.m_150109_().m_8020_(5)));
        assertEquals(12.5F, health(resting.m_7846_()));
        // Ten more minutes of ticks bring both to 300, where healing stops.
        server.tick(20 * 600);
        assertEquals(300.0F, health(player.m_150109_().m_8020_(5)));
        assertEquals(300.0F, health(resting.m_7846_()));
    }

    private static float health(ItemStack stack) {
        return BallData.capturedEntity(stack).orElseThrow().m_128457_("Health");
    }
}
