/*
 * Tests the capture ball item through a simulated player and through its tooltip code. The throw
 * test checks that one use spawns a single ball entity owned by the thrower, at a fixed offset
 * from the eye and moving along the look. It also checks that a throw uses up one ball outside
 * creative, flies faster when sprinting and empties the hand for a filled ball. The second test
 * reads tooltip lines, the stored name, the glint and the stack limit for several kinds, both
 * empty and filled.
 */
package jp.soldemex.monsterballs.item;

import static jp.soldemex.monsterballs.TestWorld.ball;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import jp.soldemex.monsterballs.TestWorld;
import jp.soldemex.monsterballs.data.BallData;
import jp.soldemex.monsterballs.entity.CaptureBallEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CaptureBallItemTest {
    /**
     * Stores an empty tag under the wither id with the name Rex, so the stack counts as filled
     * without serializing a live mob.
     */
    private static ItemStack filledPoke() {
        ItemStack stack = ball(BallKind.POKE);
        BallData.store(stack, new CompoundTag(), "minecraft:wither", Component.m_237113_("Rex"));
        return stack;
    }

    @Test
    void throwStartsAtTheHandAlongTheLookFasterWhenSprintingAndUsesUpTheBall() {
        MinecraftServer server = TestWorld.start();
        ServerPlayer player = server.addPlayer("Alex");
        // The value -90 is what puts the look along +x for the position and motion checks below.
        player.m_146922_(-90.0F);
        ItemStack held = ball(BallKind.POKE);
        held.m_41764_(3);
        player.m_150109_().m_6836_(0, held);
        player.useItem(InteractionHand.MAIN_HAND);

        List<CaptureBallEntity> thrown = server.m_129783_().m_6443_(CaptureBallEntity.class,
                player.m_20191_().m_82400_(4.0), ball -> true);
        assertEquals(1, thrown.size());
        CaptureBallEntity ball = thrown.get(0);
        assertSame(player, ball.m_19749_());
        // Eye (1.62 up), 0.38 along the look (+x), 0.27 to the right (+z), 0.24 down.
        assertTrue(ball.m_20182_().m_82554_(new Vec3(0.38, 1.38, 0.27)) < 1.0E-6);
        Vec3 motion = ball.m_20184_();
        assertEquals(1.34, motion.m_82553_(), 0.02);
        // The ball starts 0.27 to the right yet has almost no z motion, so it flies parallel to
        // the look rather than toward its line.
        assertTrue(motion.f_82479_ > 1.3 && motion.f_82480_ > 0.0 && Math.abs(motion.f_82481_) < 0.03);
        assertEquals(1, ball.m_7846_().m_41613_());
        assertEquals(2, held.m_41613_());

        // In creative mode the count stays at two, and sprinting raises the speed from about 1.34
        // to 1.50.
        player.m_143403_(GameType.CREATIVE);
        player.m_6858_(true);
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(2, held.m_41613_());
        // The filter skips the first ball, so the speed read here belongs to the sprinting throw.
        assertEquals(1.50, server.m_129783_().m_6443_(CaptureBallEntity.class, player.m_20191_().m_82400_(4.0),
                other -> other != ball).get(0).m_20184_().m_82553_(), 0.02);
        // Even in creative, where the empty ball's count was kept, throwing the filled ball leaves
        // the main hand empty.
        player.m_150109_().m_6836_(0, filledPoke());
        player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
    }

    @Test
    void faceShowsTheKindsTooltipTheCapturedNameGlintAndStackSize() {
        TestWorld.start();
        Component hint = line("companion_hint", ChatFormatting.DARK_GRAY);
        // The companion hint follows the poke ball, the master ball and the filled poke ball, but
        // not the broken, player or mewtwo balls.
        assertEquals(List.of(effect("poke_ball"), hint), tooltip(ball(BallKind.POKE)));
        assertEquals(List.of(effect("broken_ball")), tooltip(ball(BallKind.BROKEN)));
        assertEquals(List.of(line("guaranteed", ChatFormatting.LIGHT_PURPLE), hint),
                tooltip(ball(BallKind.MASTER)));
        assertEquals(List.of(line("effect.player_ball", ChatFormatting.BLUE)), tooltip(ball(BallKind.PLAYER)));
        assertEquals(List.of(line("effect.mewtwo_ball", ChatFormatting.DARK_PURPLE)),
                tooltip(ball(BallKind.MEWTWO)));
        assertEquals(List.of(line("throw_to_release", ChatFormatting.GRAY), hint), tooltip(filledPoke()));

        assertEquals(Component.m_237113_("Rex"), filledPoke().m_41786_());
        assertEquals(List.of(true, true, false), List.of(ball(BallKind.MASTER).m_41790_(), filledPoke().m_41790_(),
                ball(BallKind.POKE).m_41790_()));
        // Empty poke and master balls stack to 16, while the player, mewtwo and broken balls and a
        // filled poke ball stack to 1.
        assertEquals(List.of(16, 16, 1, 1, 1, 1), List.of(ball(BallKind.POKE).m_41741_(), ball(BallKind.MASTER).m_41741_(),
                ball(BallKind.PLAYER).m_41741_(), ball(BallKind.MEWTWO).m_41741_(), ball(BallKind.BROKEN).m_41741_(),
                filledPoke().m_41741_()));
    }

    private static Component line(String key, ChatFormatting color) {
        return Component.m_237115_("tooltip.monsterballs." + key).m_130940_(color);
    }

    /**
     * The effect line passes the kind's own key as the argument of the shared effect key, and the
     * whole line is grey.
     */
    private static Component effect(String id) {
        return Component.m_237110_("tooltip.monsterballs.effect", Component.m_237115_("tooltip.monsterballs.effect." + id))
                .m_130940_(ChatFormatting.GRAY);
    }

    private static List<Component> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // Passes a null level and the normal flag, collecting the lines into a fresh list.
        stack.m_41720_().m_7373_(stack, null, lines, TooltipFlag.NORMAL);
        return lines;
    }
}
