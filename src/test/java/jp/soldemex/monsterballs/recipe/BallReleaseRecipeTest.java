/*
 * Tests the recipe that empties a filled ball when it is crafted alone. Releasing a stored wither
 * must put exactly one wither near the player, without its companion mark, and give back an empty
 * ball of the same kind. A ball holding a player who is not online keeps its capture. The grid
 * must hold exactly one filled ball and nothing else for the recipe to match.
 */
package jp.soldemex.monsterballs.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import jp.soldemex.monsterballs.TestWorld;
import jp.soldemex.monsterballs.data.BallData;
import jp.soldemex.monsterballs.data.CompanionData;
import jp.soldemex.monsterballs.item.BallKind;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class BallReleaseRecipeTest {
    private final MinecraftServer server = TestWorld.start();
    private final ServerPlayer player = server.addPlayer("Crafter");

    @Test
    void craftingAFilledBallReleasesItsMobBesideThePlayerAndLeavesAnEmptyBall() {
        // The wither is spawned at (30, 0, 30), outside the box searched below, so any wither
        // found there came from the craft.
        WitherBoss wither = (WitherBoss) server.spawn("minecraft:wither", server.m_129783_(), 30.0, 0.0, 30.0);
        CompanionData.makeCompanion(wither, UUID.randomUUID());
        ItemStack ball = TestWorld.ball(BallKind.GREAT);
        // The ball gets the wither's serialized data as its contents.
        BallData.store(ball, BallData.serialize(wither), "minecraft:wither", wither.m_5446_());
        wither.m_146870_();
        player.m_150109_().m_6836_(0, ball);

        ItemStack result = player.craft(player.m_150109_().m_8020_(0));

        List<WitherBoss> released = server.m_129783_().m_6443_(WitherBoss.class, new AABB(-3, -1, -3, 3, 5, 3), w -> true);
        assertEquals(1, released.size());
        // An x of 1.0 puts the released wither one block along x.
        assertEquals(1.0, released.get(0).m_20185_(), 1.0E-6);
        // The companion mark set before capture does not come back on release.
        assertFalse(CompanionData.isCompanion(released.get(0)));
        assertEquals(TestWorld.ball(BallKind.GREAT).m_41720_(), result.m_41720_());
        assertFalse(BallData.hasCapturedAny(result) || BallData.isReleaseCraft(result));
        // The returned ball also matches what now sits in the first slot.
        assertTrue(ItemStack.m_150942_(result, player.m_150109_().m_8020_(0)));
    }

    @Test
    void aBallHoldingAnOfflinePlayerKeepsItsCapture() {
        // A random UUID stands for a player who is not on the server, so nothing can be released.
        UUID offline = UUID.randomUUID();
        ItemStack ball = TestWorld.ball(BallKind.PLAYER);
        BallData.storePlayer(ball, offline, Component.m_237113_("Gone"));

        ItemStack result = player.craft(ball);

        assertEquals(offline, BallData.capturedPlayer(result).orElseThrow());
        assertFalse(BallData.isReleaseCraft(result));
    }

    @Test
    void onlyExactlyOneFilledBallInTheGridMatches() {
        ItemStack filled = TestWorld.ball(BallKind.POKE);
        BallData.storePlayer(filled, UUID.randomUUID(), Component.m_237113_("Someone"));

        // An empty ball alone, a filled ball with another item, and two filled balls each give an
        // empty result.
        assertTrue(player.craft(TestWorld.ball(BallKind.POKE)).m_41619_());
        assertTrue(player.craft(filled.m_41777_(), new ItemStack(Items.f_42383_)).m_41619_());
        assertTrue(player.craft(filled.m_41777_(), filled.m_41777_()).m_41619_());
    }
}
