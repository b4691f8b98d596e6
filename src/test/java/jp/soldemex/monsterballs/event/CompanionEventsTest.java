/*
 * Tests companion mobs, meaning mobs marked as owned by a player. A mob released from a ball
 * becomes its owner's companion; it follows, and holds its place when the owner sneak-uses it with
 * an empty hand. It attacks whatever the owner hits or whatever hits the owner. Further cases
 * check that companions spare their owner, other players and each other, that an attack order ends
 * after 300 ticks, that a removed companion is not kept in memory, and how hit damage is worked
 * out. The last test covers the recall, stay and follow commands. The static helpers are shared
 * with CompanionRecallTest.
 */
package jp.soldemex.monsterballs.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.soldemex.monsterballs.TestWorld;
import jp.soldemex.monsterballs.data.BallData;
import jp.soldemex.monsterballs.data.CompanionData;
import jp.soldemex.monsterballs.item.BallKind;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CompanionEventsTest {
    /**
     * Type id of the hunter. It is stored as the ball's entity type, and CompanionRecallTest
     * compares a recalled ball's saved id with it.
     */
    static final String HUNTER = "monsterballs:player_ball_hunter";

    /** The owner throws a ball holding a hunter; the mob comes out as the owner's companion. */
    static Mob release(MinecraftServer server, ServerPlayer owner) {
        ServerLevel level = owner.m_284548_();
        // The wild mob is spawned far off at (50, 0, 50) and serialised into the ball, so what
        // comes out is a copy carrying the owner's mark.
        Entity wild = server.spawn(HUNTER, level, 50.0, 0.0, 50.0);
        ItemStack ball = TestWorld.ball(BallKind.POKE);
        BallData.store(ball, BallData.serialize(wild), HUNTER, wild.m_5446_());
        wild.m_146870_();
        owner.m_21008_(InteractionHand.MAIN_HAND, ball);
        owner.useItem(InteractionHand.MAIN_HAND);
        // The thrown ball needs ticks to land and open, so this waits up to 60 ticks for an owned
        // mob to appear.
        TestWorld.tickUntil(server, 60, () -> owned(level, owner) != null);
        return owned(level, owner);
    }

    /**
     * Searches 200 blocks around the owner's box and returns the first mob marked with the owner's
     * UUID, or null. release() relies on the null to keep waiting.
     */
    static Mob owned(ServerLevel level, ServerPlayer owner) {
        return level.m_6443_(Mob.class, owner.m_20191_().m_82400_(200.0),
                mob -> CompanionData.isOwnedBy(mob, owner.m_20148_())).stream().findFirst().orElse(null);
    }

    /**
     * Spawns the mob by type id at (x, 0, z) and marks it owned directly, skipping the ball.
     */
    static Mob pet(ServerLevel level, ServerPlayer owner, String type, double x, double z) {
        Mob mob = (Mob) level.m_7654_().spawn(type, level, x, 0.0, z);
        CompanionData.makeCompanion(mob, owner.m_20148_());
        return mob;
    }

    private static double distance(Entity a, Entity b) {
        return Math.sqrt(a.m_20280_(b));
    }

    @Test
    void aReleasedCompanionFollowsStaysAndFightsWhatHitsOrIsHitByItsOwner() {
        MinecraftServer server = TestWorld.start();
        ServerPlayer owner = server.addPlayer("owner");
        ServerLevel level = owner.m_284548_();
        Mob pet = release(server, owner);
        Mob outOfRange = pet(level, owner, "minecraft:wither", 0.0, -150.0);

        owner.m_6034_(20.0, 0.0, 0.0);
        server.tick(100);
        assertTrue(distance(pet, owner) < 3.0);
        // An 80 block gap is closed within 10 ticks.
        owner.m_6034_(100.0, 0.0, 0.0);
        server.tick(10);
        assertTrue(distance(pet, owner) < 3.0);

        owner.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        owner.m_20260_(true);
        // Sneak-use with an empty hand makes the pet stay; it holds its exact position while the
        // owner moves 160 blocks off. A second sneak-use makes it follow again.
        owner.interactOn(pet, InteractionHand.MAIN_HAND);
        Vec3 stayedAt = pet.m_20182_();
        owner.m_6034_(160.0, 0.0, 0.0);
        server.tick(40);
        assertEquals(stayedAt, pet.m_20182_());
        owner.interactOn(pet, InteractionHand.MAIN_HAND);
        owner.m_20260_(false);
        server.tick(10);
        assertTrue(distance(pet, owner) < 3.0);
        // This companion never comes within 150 blocks of the owner and never moves.
        assertEquals(new Vec3(0.0, 0.0, -150.0), outOfRange.m_20182_());

        LivingEntity enemy = (LivingEntity) server.spawn("minecraft:wither", level, 170.0, 0.0, 0.0);
        // Hitting an enemy sets the pet's target at once, and within 60 ticks the pet has reached
        // and hurt it.
        owner.attack(enemy);
        assertEquals(enemy, pet.m_5448_());
        TestWorld.tickUntil(server, 60, () -> enemy.m_21223_() < 299.0F);
        assertTrue(distance(pet, enemy) < 3.0);

        Mob assailant = (Mob) server.spawn("minecraft:ender_dragon", level, 140.0, 0.0, 0.0);
        // Being hit switches the pet's target to the attacker.
        owner.m_6469_(assailant.m_269291_().m_269333_(assailant), 1.0F);
        assertEquals(assailant, pet.m_5448_());
    }

    @Test
    void companionsSpareOwnerOtherPlayersAndEachOtherAndTheOwnerHurtsThemOnlySneaking() {
        MinecraftServer server = TestWorld.start();
        ServerPlayer owner = server.addPlayer("owner");
        ServerPlayer other = server.addPlayer("other");
        Mob dragon = pet(owner.m_284548_(), owner, "minecraft:ender_dragon", 0.0, 5.0);
        Mob wither = pet(owner.m_284548_(), owner, "minecraft:wither", 5.0, 0.0);
        DamageSource byDragon = dragon.m_269291_().m_269333_(dragon);
        // For the owner, another player and a fellow companion, the target is refused and the
        // dragon's damage is rejected.
        for (LivingEntity friend : List.of(owner, other, wither)) {
            dragon.m_6710_(friend);
            assertNull(dragon.m_5448_());
            assertFalse(friend.m_6469_(byDragon, 5.0F));
        }

        // An unsneaking owner does the dragon no harm, while a sneaking hit takes 1. The fellow
        // wither is not set against it either way.
        owner.attack(dragon);
        assertEquals(200.0F, dragon.m_21223_());
        owner.m_20260_(true);
        owner.attack(dragon);
        assertEquals(199.0F, dragon.m_21223_());
        assertNull(wither.m_5448_());

        owner.m_20260_(false);
        // An owner's attack on another player overrides the player protection: the dragon takes
        // that player as target and its damage lands.
        owner.attack(other);
        assertEquals(other, dragon.m_5448_());
        assertTrue(other.m_6469_(byDragon, 5.0F));
    }

    @Test
    void anOrderHoldsForThreeHundredTicksThenCompanionsStandDown() {
        MinecraftServer server = TestWorld.start();
        ServerPlayer owner = server.addPlayer("owner");
        Mob dragon = pet(owner.m_284548_(), owner, "minecraft:ender_dragon", 0.0, 3.0);
        LivingEntity enemy = (LivingEntity) server.spawn("minecraft:wither", owner.m_284548_(), 0.0, 0.0, 8.0);
        owner.attack(enemy);
        // The target holds for 300 ticks and is cleared on the 301st, after which the enemy takes
        // no more damage.
        server.tick(300);
        assertEquals(enemy, dragon.m_5448_());
        server.tick(1);
        assertNull(dragon.m_5448_());
        float health = enemy.m_21223_();
        server.tick(40);
        assertEquals(health, enemy.m_21223_());
    }

    @Test
    void aCompanionGoneFromItsLevelIsNotKeptInMemory() {
        MinecraftServer server = TestWorld.start();
        ServerPlayer owner = server.addPlayer("owner");
        WeakReference<Mob> gone = new WeakReference<>(pet(owner.m_284548_(), owner, "minecraft:wither", 0.0, 5.0));
        server.tick(10);
        gone.get().m_146870_();
        server.tick(10);
        // System.gc() is only a request, so it is repeated up to 20 times. The assertion shows
        // companion tracking keeps no strong reference to a removed mob.
        for (int i = 0; i < 20 && gone.get() != null; i++) System.gc();
        assertNull(gone.get());
    }

    @Test
    void combatDamageIsAttackDamageFlooredAtTwoElseATenthOfMaxHealthWithinTwoToSix() {
        MinecraftServer server = TestWorld.start();
        // Attack damage 0.5 is raised to the floor of 2. With nothing set here the dragon hits for
        // 6, the upper bound. Setting the other attribute to 30 gives 3, a tenth of 30.
        assertHits(server, "minecraft:wither", Attributes.f_22281_, 0.5, 2.0F, 0.0);
        assertHits(server, "minecraft:ender_dragon", null, 0.0, 6.0F, 1000.0);
        assertHits(server, "minecraft:ender_dragon", Attributes.f_22276_, 30.0, 3.0F, 2000.0);
    }

    /**
     * Each call uses a separate owner and pet along x (0, 1000, 2000) so the runs do not
     * interfere. The first hit lands within 40 ticks, nothing follows for 19 ticks, and the second
     * lands on the 20th tick after.
     */
    private static void assertHits(MinecraftServer server, String type, Attribute attribute, double value,
                                   float damage, double x) {
        ServerPlayer owner = server.addPlayer("owner" + x);
        owner.m_6034_(x, 0.0, 0.0);
        Mob pet = pet(owner.m_284548_(), owner, type, x, 2.0);
        if (attribute != null) pet.m_21051_(attribute).m_22100_(value);
        LivingEntity enemy = (LivingEntity) server.spawn("minecraft:wither", owner.m_284548_(), x, 0.0, 5.0);
        owner.attack(enemy);
        TestWorld.tickUntil(server, 40, () -> enemy.m_21223_() < 299.0F);
        assertEquals(299.0F - damage, enemy.m_21223_());
        server.tick(19);
        assertEquals(299.0F - damage, enemy.m_21223_());
        server.tick(1);
        assertEquals(299.0F - 2 * damage, enemy.m_21223_());
    }

    @Test
    void commandsRecallStayAndFollowThePlayersCompanionsInItsLevel() {
        MinecraftServer server = TestWorld.start();
        ServerPlayer owner = server.addPlayer("owner");
        ServerPlayer stranger = server.addPlayer("stranger");
        ServerLevel level = owner.m_284548_();
        List<Mob> pets = List.of(pet(level, owner, "minecraft:wither", 200.0, 0.0),
                pet(level, owner, "minecraft:ender_dragon", 0.0, -60.0));
        Mob elsewhere = pet(server.nether(), owner, "minecraft:wither", 200.0, 0.0);
        Mob theirs = pet(level, stranger, "minecraft:wither", 30.0, 0.0);

        // Run from the console, the command fails with 0 and the player-only message, and nothing
        // moves.
        assertEquals(0, server.runCommand("/monsterballs recall"));
        assertEquals(List.of(Component.m_237115_("permissions.requires.player")), server.consoleMessages);
        assertEquals(new Vec3(200.0, 0.0, 0.0), pets.get(0).m_20182_());

        for (String action : List.of("stay", "follow", "stay", "recall")) {
            // The count of 2 covers only the owner's companions in the owner's level. The nether
            // one and the stranger's are left out, and after each action staying holds exactly
            // when the action was "stay".
            assertEquals(2, owner.runCommand("/monsterballs " + action));
            assertEquals(Component.m_237110_("commands.monsterballs." + action, 2), owner.messages.get(owner.messages.size() - 1));
            for (Mob pet : pets) assertEquals("stay".equals(action), CompanionData.isStaying(pet));
        }
        // The closing recall brings both pets, one 200 blocks away and one 60 blocks away, to
        // within 3 blocks of the owner.
        for (Mob pet : pets) assertTrue(distance(pet, owner) < 3.0);
        assertEquals(new Vec3(200.0, 0.0, 0.0), elsewhere.m_20182_());
        assertEquals(new Vec3(30.0, 0.0, 0.0), theirs.m_20182_());
        assertFalse(CompanionData.isStaying(elsewhere) || CompanionData.isStaying(theirs));
    }
}
