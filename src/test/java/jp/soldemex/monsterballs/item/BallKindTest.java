/*
 * Checks BallKind's capture chance and multipliers on three spawned mobs: the mod's hunter, a
 * wither and an ender dragon. The first test rebuilds the chance formula by hand from a strength
 * value, then scales it by ball kind, health and status effects. The second pins each kind's
 * multiplier at chosen mob or level states. Both tests change the hunter, and JUnit's per-test
 * instances re-run the field initialisers for each test.
 */
package jp.soldemex.monsterballs.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import jp.soldemex.monsterballs.TestWorld;
import jp.soldemex.monsterballs.entity.PlayerBallHunterEntity;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

import org.junit.jupiter.api.Test;

class BallKindTest {
    private final MinecraftServer server = TestWorld.start();
    private final ServerLevel level = server.m_129783_();
    private final Mob hunter = spawn("monsterballs:player_ball_hunter");
    private final Mob wither = spawn("minecraft:wither");
    private final Mob dragon = spawn("minecraft:ender_dragon");

    private Mob spawn(String type) {
        return (Mob) server.spawn(type, level, 0.0, 0.0, 0.0);
    }

    private double chance(BallKind kind, Mob mob) {
        return kind.captureChance(mob, level);
    }

    private double mult(BallKind kind, Mob mob) {
        return kind.multiplier(mob, level);
    }

    @Test
    void captureChanceWeighsStrengthSizeHealthAndStatusWithinTheClamp() {
        assertEquals(List.of(1.0, 0.98, 0.001, 0.005), List.of(chance(BallKind.MASTER, dragon),
                chance(BallKind.MEWTWO, dragon), chance(BallKind.BROKEN, dragon), chance(BallKind.POKE, dragon)));
        // Hunter: 30 health and 4 attack give strength 38, with no size penalty.
        double base = 6.0 / (6.0 + 38.0 * 1.8);
        assertEquals(base, chance(BallKind.POKE, hunter), 1.0E-9);
        assertEquals(1.5 * base, chance(BallKind.GREAT, hunter), 1.0E-9);
        // Wither: 300 health, 4 armour, 2 attack, then its size and the boss penalty.
        double strength = 316.0 + (0.81 * 3.5 - 1.0) * 7.0 + 0.1 * 12.0 + 1.5 * 4.0 + 180.0;
        assertEquals(5.0 * 6.0 / (6.0 + strength * 1.8), chance(BallKind.BEAST, wither), 1.0E-7);

        // Half health gives 1.9; slowness 0.25, weakness 0.25, poison 0.2 and blindness 0.15 add to 1.
        hunter.m_21153_(15.0F);
        assertEquals(base * 1.9, chance(BallKind.POKE, hunter), 1.0E-9);
        hunter.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 0));
        hunter.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
        // Two effects give 1.45, which is not a product of per-effect factors, so the status
        // factor is 1 plus the summed shares of the active effects.
        assertEquals(base * 1.9 * 1.45, chance(BallKind.POKE, hunter), 1.0E-9);
        hunter.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 0));
        hunter.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0));
        // All four shares sum to 0.85, giving a factor of 1.85 and a chance of about 0.0806 × 1.9
        // × 1.85 ≈ 0.283.
        assertEquals(base * 1.9 * 1.85, chance(BallKind.POKE, hunter), 1.0E-9);
        assertEquals(0.9, chance(BallKind.QUICK, hunter));
    }

    @Test
    void multiplierFollowsEachKindsRule() {
        // A second hunter type built with 1.4 and 2.2 gives HEAVY a mob that differs from the
        // registered hunter in those builder values.
        EntityType<PlayerBallHunterEntity> bigType = EntityType.Builder
                .<PlayerBallHunterEntity>m_20704_(PlayerBallHunterEntity::new, MobCategory.MONSTER)
                .m_20699_(1.4F, 2.2F).m_20712_("big_hunter");
        new EntityAttributeCreationEvent().put(bigType, PlayerBallHunterEntity.createAttributes().m_22265_());
        assertEquals(List.of(4.5, 3.0, 2.25, 0.8), List.of(mult(BallKind.HEAVY, dragon),
                mult(BallKind.HEAVY, bigType.m_20615_(level)), mult(BallKind.HEAVY, wither), mult(BallKind.HEAVY, hunter)));

        // At 599 the timer gives 1 + 599/1200, about 1.499.
        hunter.f_19797_ = 599;
        assertEquals(List.of(3.5, 1.0 + 599.0 / 1200.0), List.of(mult(BallKind.QUICK, hunter), mult(BallKind.TIMER, hunter)));
        // At 4800 the timer formula alone would give 1 + 4800/1200 = 5, yet 4.0 is expected, so
        // the timer multiplier stops at 4. Quick is back to 1.0.
        hunter.f_19797_ = 4800;
        assertEquals(List.of(1.0, 4.0), List.of(mult(BallKind.QUICK, hunter), mult(BallKind.TIMER, hunter)));

        level.m_8615_(6000L);
        assertEquals(1.0, mult(BallKind.DUSK, hunter));
        level.m_8615_(18000L);
        assertEquals(3.0, mult(BallKind.DUSK, hunter));

        // The anonymous subclass makes that override return true, so NET can be checked on a mob
        // that reports it: 3.25 against the hunter's 1.0.
        Mob swimming = new WitherBoss(EntityType.WITHER, level) {
            @Override
            public boolean m_20072_() {
                return true;
            }
        };
        assertEquals(List.of(1.0, 3.25), List.of(mult(BallKind.NET, hunter), mult(BallKind.NET, swimming)));
        assertEquals(List.of(5.0, 5.0, 0.35), List.of(mult(BallKind.BEAST, dragon), mult(BallKind.BEAST, wither),
                mult(BallKind.BEAST, hunter)));
    }
}
