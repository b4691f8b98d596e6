/*
 * Tests the mob hatched from the hunter spawn egg. It attacks a player, holds them once their
 * health value is low enough, lets them go after a fixed number of ticks, and then leaves them
 * alone. A second case covers the path where the player is already at 7 or less: the hunter takes
 * them without a hit and waits before its next swing. A third checks that a player already bound
 * to another captor is ignored.
 */
package jp.soldemex.monsterballs.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jp.soldemex.monsterballs.TestWorld;
import jp.soldemex.monsterballs.data.PlayerCaptureData;
import jp.soldemex.monsterballs.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PlayerBallHunterTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own fixture server,
     * level and player "Ash".
     */
    private final MinecraftServer server = TestWorld.start();
    private final ServerLevel level = server.m_129783_();
    private final ServerPlayer ash = server.addPlayer("Ash");

    /**
     * Puts the egg in slot 0 and uses it on the top face of the block at (x, -1, 0), so the mob
     * stands at y 0 over that block; with x = 3 its position is (3.5, 0.0, 0.5). Returns the first
     * hunter within 16 blocks of the player.
     */
    private PlayerBallHunterEntity hunterFromEgg(int x) {
        ash.m_150109_().m_6836_(0, new ItemStack(ModItems.PLAYER_BALL_HUNTER_SPAWN_EGG.get()));
        ash.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(x, -1, 0), Direction.UP);
        return level.m_6443_(PlayerBallHunterEntity.class, ash.m_20191_().m_82400_(16.0), e -> true).get(0);
    }

    @Test
    void aHunterFromTheEggWearsAPlayerDownHoldsThemAndNeverTargetsThemAgain() {
        PlayerBallHunterEntity hunter = hunterFromEgg(3);
        assertEquals(new Vec3(3.5, 0.0, 0.5), hunter.m_20182_());
        assertEquals(Items.f_42383_, hunter.m_21120_(InteractionHand.MAIN_HAND).m_41720_());
        assertEquals(30.0F, hunter.m_21233_());

        // The first hit takes the value from 20 to 16.
        TestWorld.tickUntil(server, 100, () -> ash.m_21223_() < 20.0F);
        assertEquals(16.0F, ash.m_21223_());
        TestWorld.tickUntil(server, 100, ash::m_5833_);
        assertEquals(6.0F, ash.m_21223_());
        assertTrue(PlayerCaptureData.isStored(ash));
        // Counting starts at 1 because the tick that ended the wait is already part of the hold.
        // The cap of 200 makes a hold that never ends fail the assertion below instead of looping
        // forever.
        int held = 1;
        for (; ash.m_5833_() && held < 200; held++) {
            // A squared distance under 1.0 keeps the player within one block of the hunter for
            // every held tick.
            assertTrue(ash.m_20280_(hunter) < 1.0);
            server.tick();
        }
        assertEquals(100, held);
        assertFalse(PlayerCaptureData.isBound(ash));
        // On release the player is set down exactly 1.2 along x and 0.1 up from the hunter.
        assertEquals(hunter.m_20182_().m_82520_(1.2, 0.1, 0.0), ash.m_20182_());

        float health = ash.m_21223_();
        server.tick(200);
        assertNull(hunter.m_5448_());
        assertEquals(health, ash.m_21223_());
    }

    @Test
    void atSevenOrLessItThrowsWithoutHittingThenWaits120TicksBeforeTheNextSwing() {
        ServerPlayer brock = server.addPlayer("Brock");
        brock.m_8999_(level, -3.0, 0.0, 0.0, 0.0F, 0.0F);
        ash.m_21153_(7.0F);
        hunterFromEgg(2);

        TestWorld.tickUntil(server, 100, ash::m_5833_);
        assertEquals(7.0F, ash.m_21223_());
        // 118 ticks pass with Brock untouched, and the next hit must land within 25 more, so the
        // swing that follows the throw comes about 120 ticks later.
        server.tick(118);
        assertEquals(20.0F, brock.m_21223_());
        TestWorld.tickUntil(server, 25, () -> brock.m_21223_() < 20.0F);
    }

    @Test
    void aPlayerBoundToACaptorIsNeverTargeted() {
        ServerPlayer misty = server.addPlayer("Misty");
        misty.m_143403_(GameType.SPECTATOR);
        // Misty, a spectator, is recorded as Ash's captor, which makes Ash a bound player before
        // the hunter is hatched.
        PlayerCaptureData.release(ash, misty.m_20148_(), level, Vec3.f_82478_);
        PlayerBallHunterEntity hunter = hunterFromEgg(2);

        server.tick(200);
        assertNull(hunter.m_5448_());
        assertEquals(20.0F, ash.m_21223_());
    }
}
