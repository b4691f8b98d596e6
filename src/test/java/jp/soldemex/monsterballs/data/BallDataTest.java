/*
 * Exercises BallData on item stacks alone: storing a mob's tag, resolving the captured name with
 * its fallbacks for player and nested balls, and timed healing of the stored mob.
 */
package jp.soldemex.monsterballs.data;

import static jp.soldemex.monsterballs.TestWorld.ball;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import jp.soldemex.monsterballs.TestWorld;
import jp.soldemex.monsterballs.item.BallKind;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class BallDataTest {
    private static final Component REX = Component.m_237113_("Rex");

    /**
     * Builds a POKE ball whose tag holds Health and MonsterBallsStoredMaxHealth. Setting Health to
     * 0 on the source tag afterwards shows that store kept its own copy.
     */
    private static ItemStack filled(float health, float max) {
        CompoundTag mob = new CompoundTag();
        mob.m_128350_("Health", health);
        mob.m_128350_("MonsterBallsStoredMaxHealth", max);
        ItemStack stack = ball(BallKind.POKE);
        BallData.store(stack, mob, "minecraft:wither", REX);
        mob.m_128350_("Health", 0.0F);
        return stack;
    }

    private static float health(ItemStack stack) {
        return BallData.capturedEntity(stack).orElseThrow().m_128457_("Health");
    }

    @Test
    void storeKeepsACopyAndCapturedNameFallsBack() {
        TestWorld.start();
        ItemStack stack = filled(5.0F, 10.0F);
        assertEquals(5.0F, health(stack));
        assertEquals(REX, BallData.capturedName(stack));
        // A blank name and an unparsable one both fall back to the stored type id as literal text.
        stack.m_41783_().m_128359_("CapturedName", " ");
        assertEquals(Component.m_237113_("minecraft:wither"), BallData.capturedName(stack));
        stack.m_41783_().m_128359_("CapturedName", "{not json");
        assertEquals(Component.m_237113_("minecraft:wither"), BallData.capturedName(stack));

        ItemStack playerBall = ball(BallKind.PLAYER);
        UUID id = UUID.randomUUID();
        BallData.storePlayer(playerBall, id, Component.m_237113_("Sam"));
        assertEquals(Component.m_237113_("Sam"), BallData.capturedName(playerBall));
        playerBall.m_41783_().m_128359_("CapturedPlayerName", "{not json");
        // For a player ball, an unreadable name falls back to the stored UUID as text.
        assertEquals(Component.m_237113_(id.toString()), BallData.capturedName(playerBall));

        ItemStack mewtwo = ball(BallKind.MEWTWO);
        BallData.storeBall(mewtwo, filled(5.0F, 10.0F));
        assertEquals(REX, BallData.capturedName(mewtwo));
        // A nested ball holding nothing is named by the inner item's translation key, and an empty
        // POKE ball gives an empty component.
        BallData.storeBall(mewtwo, ball(BallKind.GREAT));
        assertEquals(Component.m_237115_("item.monsterballs.great_ball"), BallData.capturedName(mewtwo));
        assertEquals(Component.m_237119_(), BallData.capturedName(ball(BallKind.POKE)));
    }

    @Test
    void recoveryStampsTheFirstCallThenHealsWholeSecondsUpToTheStoredMax() {
        TestWorld.start();
        ItemStack stack = filled(8.0F, 10.0F);
        // Healing runs at 0.5 per whole second of 20 ticks. The call at 100 only stamps the tick.
        // At 119, only 19 ticks have passed, so it returns false. At 165, 65 ticks make 3 seconds,
        // so health goes 8 + 1.5 = 9.5 and the stamp moves 60 to 160, keeping the 5 spare ticks.
        // At 500, 17 seconds would pass 10, so health stops at the max. At 900 nothing changes.
        assertTrue(BallData.recoverStoredEntity(stack, 100L));
        assertEquals(8.0F, health(stack));
        assertFalse(BallData.recoverStoredEntity(stack, 119L));
        assertTrue(BallData.recoverStoredEntity(stack, 165L));
        assertEquals(9.5F, health(stack));
        assertEquals(160L, stack.m_41783_().m_128454_("LastRecoveryTick"));
        assertTrue(BallData.recoverStoredEntity(stack, 500L));
        assertEquals(10.0F, health(stack));
        assertFalse(BallData.recoverStoredEntity(stack, 900L));

        ItemStack overhealed = filled(12.0F, 10.0F);
        // Health already above the stored max is neither raised nor lowered, and the call reports
        // false.
        BallData.recoverStoredEntity(overhealed, 0L);
        assertFalse(BallData.recoverStoredEntity(overhealed, 400L));
        assertEquals(12.0F, health(overhealed));
    }
}
