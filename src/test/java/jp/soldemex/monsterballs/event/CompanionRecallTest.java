/*
 * Tests recalling a companion into an empty ball, by sneak-using the ball on the mob or pointed at
 * it. The recall uses one ball from the stack and removes the mob, and 16 ticks later a filled
 * ball enters the inventory. It is refused for another player's mob. Player, special, broken and
 * filled balls fall back to the plain sneak-use, which toggles staying. With a full inventory the
 * filled ball comes to rest beside the owner instead. The mob helpers come from
 * CompanionEventsTest.
 */
package jp.soldemex.monsterballs.event;

import static jp.soldemex.monsterballs.event.CompanionEventsTest.HUNTER;
import static jp.soldemex.monsterballs.event.CompanionEventsTest.owned;
import static jp.soldemex.monsterballs.event.CompanionEventsTest.pet;
import static jp.soldemex.monsterballs.event.CompanionEventsTest.release;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import jp.soldemex.monsterballs.TestWorld;
import jp.soldemex.monsterballs.data.BallData;
import jp.soldemex.monsterballs.data.CompanionData;
import jp.soldemex.monsterballs.entity.CaptureBallEntity;
import jp.soldemex.monsterballs.item.BallKind;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CompanionRecallTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    /**
     * First main-inventory stack holding a capture, or the empty stack when there is none.
     */
    private static ItemStack filledSlot(ServerPlayer player) {
        return player.m_150109_().f_35974_.stream().filter(BallData::hasCaptured).findFirst().orElse(ItemStack.f_41583_);
    }

    /**
     * Turns the player so their eye looks at the centre of the mob's box. Yaw is atan2(-dx, dz) in
     * degrees, so a mob straight along +z gives 0 and one along +x gives -90. Pitch is minus the
     * angle of dy over the horizontal distance.
     */
    private static void lookAt(ServerPlayer player, Mob mob) {
        Vec3 to = mob.m_20191_().m_82399_().m_82546_(player.m_146892_());
        player.m_146922_((float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_)));
        player.m_146926_((float) -Math.toDegrees(Math.atan2(to.f_82480_, Math.hypot(to.f_82479_, to.f_82481_))));
    }

    /**
     * Ball entities inside a 200-block cube centred on the origin.
     */
    private static List<CaptureBallEntity> balls(ServerLevel level) {
        return level.m_6443_(CaptureBallEntity.class, new AABB(-100.0, -100.0, -100.0, 100.0, 100.0, 100.0), ball -> true);
    }

    @Test
    void sneakUsingAnEmptyBallOnOrAtACompanionRecallsItIntoTheBallInSixteenTicks() {
        MinecraftServer server = TestWorld.start();
        ServerPlayer owner = server.addPlayer("owner");
        Mob pet = release(server, owner);
        ItemStack balls = TestWorld.ball(BallKind.GREAT);
        balls.m_41764_(3);
        owner.m_21008_(HAND, balls);
        owner.m_20260_(true);
        owner.interactOn(pet, HAND);
        assertEquals(2, balls.m_41613_());
        assertTrue(pet.m_213877_());
        // The filled ball is still absent after 15 ticks and appears on the 16th, saved with the
        // hunter's id.
        server.tick(15);
        assertTrue(filledSlot(owner).m_41619_());
        server.tick(1);
        assertEquals(HUNTER, BallData.capturedEntity(filledSlot(owner)).orElseThrow().m_128461_("id"));

        owner.m_20260_(false);
        // Setting f_35977_ to the filled ball's slot makes the next main-hand use throw that ball.
        owner.m_150109_().f_35977_ = owner.m_150109_().f_35974_.indexOf(filledSlot(owner));
        owner.useItem(HAND);
        TestWorld.tickUntil(server, 60, () -> owned(owner.m_284548_(), owner) != null);
        Mob again = owned(owner.m_284548_(), owner);
        owner.m_150109_().f_35977_ = 0;
        // The ball that opened returns to the stack, bringing it back to 3.
        assertEquals(3, balls.m_41613_());
        lookAt(owner, again);
        owner.m_20260_(true);
        // Without touching the mob, using the ball while looking at it also recalls it.
        owner.useItem(HAND);
        assertEquals(2, balls.m_41613_());
        assertTrue(again.m_213877_());
        server.tick(16);
        assertTrue(BallData.hasCaptured(filledSlot(owner)));
    }

    @Test
    void recallRefusesOtherPlayersMobsAndSpecialOrFilledBallsAndRestsBesideAFullInventory() {
        MinecraftServer server = TestWorld.start();
        ServerPlayer owner = server.addPlayer("owner");
        ServerPlayer stranger = server.addPlayer("stranger");
        ServerLevel level = owner.m_284548_();
        Mob theirs = pet(level, stranger, "minecraft:wither", 0.0, 4.0);
        Mob mine = pet(level, owner, "minecraft:wither", 4.0, 0.0);
        ItemStack balls = TestWorld.ball(BallKind.POKE);
        balls.m_41764_(2);
        owner.m_21008_(HAND, balls);
        owner.m_20260_(true);
        // Both ways of aiming at the stranger's mob do nothing: no ball used, no stay toggled, no
        // ball entity.
        owner.interactOn(theirs, HAND);
        lookAt(owner, theirs);
        owner.useItem(HAND);
        assertEquals(2, balls.m_41613_());
        assertTrue(theirs.m_6084_() && !CompanionData.isStaying(theirs));
        assertTrue(balls(level).isEmpty());

        ItemStack filled = TestWorld.ball(BallKind.POKE);
        BallData.store(filled, BallData.serialize(theirs), "minecraft:wither", theirs.m_5446_());
        List<ItemStack> others = List.of(TestWorld.ball(BallKind.PLAYER), TestWorld.ball(BallKind.MEWTWO),
                TestWorld.ball(BallKind.BROKEN), filled);
        // Each of these balls falls back to the plain sneak-use: staying flips and the held count
        // stays 1.
        for (ItemStack held : others) {
            owner.m_21008_(HAND, held);
            boolean staying = CompanionData.isStaying(mine);
            owner.interactOn(mine, HAND);
            assertEquals(!staying, CompanionData.isStaying(mine));
            assertEquals(1, held.m_41613_());
        }
        assertTrue(mine.m_6084_());

        // Every main slot is filled, so the recalled ball cannot enter the inventory. It rests
        // within 2 blocks of the owner (squared distance under 4).
        Collections.fill(owner.m_150109_().f_35974_, new ItemStack(Items.f_42383_));
        owner.m_21008_(HAND, balls);
        owner.interactOn(mine, HAND);
        server.tick(16);
        CaptureBallEntity resting = balls(level).get(0);
        assertTrue(BallData.hasCaptured(resting.m_7846_()));
        assertTrue(resting.m_20280_(owner) < 4.0);
    }
}
