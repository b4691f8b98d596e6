/*
 * Tests the MEWTWO ball against other players and items. Thrown empty by Ash, it takes another
 * player's companion, a filled ball from a hotbar, or one ball from a dropped stack. It then flies
 * back to Ash's slot 0, or rests beside Ash when the inventory is full. Three spaced hits break it
 * and free what it holds. Throwing one that holds a ball opens the inner ball.
 */
package jp.soldemex.monsterballs.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;
import java.util.function.Predicate;

import jp.soldemex.monsterballs.TestWorld;
import jp.soldemex.monsterballs.data.BallData;
import jp.soldemex.monsterballs.data.CompanionData;
import jp.soldemex.monsterballs.item.BallKind;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class MewtwoBallTest {
    private final MinecraftServer server = TestWorld.start();
    private final ServerLevel level = server.m_129783_();
    private final ServerPlayer ash = server.addPlayer("Ash");
    private final ServerPlayer misty = server.addPlayer("Misty");

    /**
     * The stored tag carries only the id minecraft:wither and is stored under the name Wither.
     */
    private static ItemStack filled(BallKind kind) {
        ItemStack stack = TestWorld.ball(kind);
        CompoundTag wither = new CompoundTag();
        wither.m_128359_("id", "minecraft:wither");
        BallData.store(stack, wither, "minecraft:wither", Component.m_237113_("Wither"));
        return stack;
    }

    private void throwBall(ItemStack ball) {
        ash.m_150109_().m_6836_(0, ball);
        ash.useItem(InteractionHand.MAIN_HAND);
    }

    private ItemStack home() {
        // Returns slot 0 once it is no longer empty, failing after 400 ticks.
        TestWorld.tickUntil(server, 400, () -> !ash.m_150109_().m_8020_(0).m_41619_());
        return ash.m_150109_().m_8020_(0);
    }

    private <T extends Entity> T find(Class<T> type, Predicate<T> filter) {
        return level.m_6443_(type, ash.m_20191_().m_82400_(64.0), filter).stream().findFirst().orElse(null);
    }

    private <T extends Entity> T find(Class<T> type) {
        return find(type, e -> true);
    }

    private CaptureBallEntity resting() {
        return find(CaptureBallEntity.class, CaptureBallEntity::isSettledOnGround);
    }

    @Test
    void anEmptyMewtwoBallCatchesAnotherPlayersCompanionAndFliesHome() {
        misty.m_8999_(level, 2.0, 0.0, 12.0, 0.0F, 0.0F);
        Mob wither = (Mob) server.spawn("minecraft:wither", level, 0.0, 0.0, 12.0);
        CompanionData.makeCompanion(wither, misty.m_20148_());
        throwBall(TestWorld.ball(BallKind.MEWTWO));

        ItemStack ball = home();
        assertTrue(wither.m_213877_());
        assertEquals("minecraft:wither", BallData.capturedEntity(ball).orElseThrow().m_128461_("id"));
        // The ball records Misty as preserved owner even though Ash caught the companion.
        assertEquals(Optional.of(misty.m_20148_()), BallData.preservedOwner(ball));
    }

    @Test
    void itStealsAFilledBallFromAHotbarFirstAndNeverAMewtwoBall() {
        misty.m_8999_(level, 0.0, 0.0, 10.0, 0.0F, 0.0F);
        // The filled MEWTWO ball in slot 0 and the empty GREAT ball in slot 1 stay; only the
        // filled POKE ball in slot 4 is taken.
        misty.m_150109_().m_6836_(0, filled(BallKind.MEWTWO));
        misty.m_150109_().m_6836_(1, TestWorld.ball(BallKind.GREAT));
        misty.m_150109_().m_6836_(4, filled(BallKind.POKE));
        throwBall(TestWorld.ball(BallKind.MEWTWO));

        // The stolen ball comes back nested in the MEWTWO ball, still filled and with Misty
        // preserved as owner.
        ItemStack nested = BallData.capturedBall(home()).orElseThrow();
        assertTrue(misty.m_150109_().m_8020_(4).m_41619_());
        assertFalse(misty.m_150109_().m_8020_(0).m_41619_());
        assertFalse(misty.m_150109_().m_8020_(1).m_41619_());
        assertTrue(BallData.hasCaptured(nested));
        assertEquals(Optional.of(misty.m_20148_()), BallData.preservedOwner(nested));
    }

    @Test
    void itTakesOneBallFromADroppedStackAndRestsBesideAFullInventory() {
        ItemStack dropped = TestWorld.ball(BallKind.GREAT);
        dropped.m_41764_(3);
        ItemEntity item = new ItemEntity(level, 0.0, 0.0, 8.0, dropped);
        level.m_7967_(item);
        throwBall(TestWorld.ball(BallKind.MEWTWO));
        // The inventory is filled after the throw, so the returning ball has nowhere to go and
        // rests within 1 of Ash by m_20280_.
        for (int slot = 0; slot < 36; slot++) {
            ash.m_150109_().m_6836_(slot, new ItemStack(Items.f_42383_));
        }

        TestWorld.tickUntil(server, 400, () -> resting() != null);
        assertTrue(resting().m_20280_(ash) < 1.0);
        ItemStack nested = BallData.capturedBall(resting().m_7846_()).orElseThrow();
        assertTrue(ItemStack.m_150942_(TestWorld.ball(BallKind.GREAT), nested));
        // Only one of the three dropped balls is taken, and the item entity stays with 2.
        assertEquals(1, nested.m_41613_());
        assertEquals(2, item.m_32055_().m_41613_());
        assertFalse(item.m_213877_());
    }

    @Test
    void threeHitsSevenTicksApartBreakItAndFreeWhatItHolds() {
        Mob wither = (Mob) server.spawn("minecraft:wither", level, 0.0, 0.0, 6.0);
        throwBall(TestWorld.ball(BallKind.MEWTWO));
        TestWorld.tickUntil(server, 100, wither::m_213877_);
        CaptureBallEntity ball = find(CaptureBallEntity.class);

        // The second hit in the same tick does not count. Counted hits then fall at ticks 0, 7 and
        // 14, and the third removes the ball and brings back a WitherBoss.
        ash.attack(ball);
        ash.attack(ball);
        server.tick(7);
        ash.attack(ball);
        assertFalse(ball.m_213877_());
        server.tick(7);
        ash.attack(ball);
        assertTrue(ball.m_213877_());
        assertNotNull(find(WitherBoss.class));
    }

    @Test
    void throwingItOpensTheNestedBall() {
        ItemStack mewtwo = TestWorld.ball(BallKind.MEWTWO);
        ItemStack inner = filled(BallKind.POKE);
        BallData.preserveOwner(inner, misty.m_20148_());
        BallData.storeBall(mewtwo, inner);
        ash.m_146926_(90.0F);
        throwBall(mewtwo);

        TestWorld.tickUntil(server, 100, () -> find(WitherBoss.class) != null);
        // Opening the nested ball releases the wither as Misty's companion. Ash gets the MEWTWO
        // ball in slot 0 and the inner POKE ball in slot 1.
        assertEquals(Optional.of(misty.m_20148_()), CompanionData.owner(find(WitherBoss.class)));
        assertTrue(ItemStack.m_150942_(TestWorld.ball(BallKind.MEWTWO), ash.m_150109_().m_8020_(0)));
        assertTrue(ItemStack.m_150942_(TestWorld.ball(BallKind.POKE), ash.m_150109_().m_8020_(1)));

        ItemStack holdsEmpty = TestWorld.ball(BallKind.MEWTWO);
        // A MEWTWO ball holding an empty GREAT ball releases no mob; a resting ball entity
        // carrying the GREAT item is found instead.
        BallData.storeBall(holdsEmpty, TestWorld.ball(BallKind.GREAT));
        throwBall(holdsEmpty);
        TestWorld.tickUntil(server, 100, () -> resting() != null);
        assertTrue(ItemStack.m_150942_(TestWorld.ball(BallKind.GREAT), resting().m_7846_()));
    }
}
