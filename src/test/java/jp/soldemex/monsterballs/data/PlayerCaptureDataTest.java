/*
 * Pins PlayerCaptureData.captureChance for a real player at set health, food and resistance
 * values, within 1e-9.
 */
package jp.soldemex.monsterballs.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jp.soldemex.monsterballs.TestWorld;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class PlayerCaptureDataTest {
    private static double chance(ServerPlayer player, float health, int food, double resistance) {
        player.m_21153_(health);
        player.m_36324_().m_38705_(food);
        return PlayerCaptureData.captureChance(player, resistance);
    }

    @Test
    void captureChanceGrowsWithLowHealthAndHungerShrinksWithResistanceAndIsClamped() {
        ServerPlayer player = TestWorld.start().addPlayer("victim");
        assertEquals(0.36, chance(player, 10.0F, 10, 10.0), 1.0E-9);
        // Full health and food with no resistance give 0.12, and food 25 gives the same, so food
        // above 20 changes nothing. Zero health and food give 0.95. Resistance 40 and 100 both
        // give 0.24.
        assertEquals(0.12, chance(player, 20.0F, 20, 0.0), 1.0E-9);
        assertEquals(0.12, chance(player, 20.0F, 25, 0.0), 1.0E-9);
        assertEquals(0.95, chance(player, 0.0F, 0, 0.0), 1.0E-9);
        assertEquals(0.24, chance(player, 0.0F, 0, 40.0), 1.0E-9);
        assertEquals(0.24, chance(player, 0.0F, 0, 100.0), 1.0E-9);
        assertEquals(0.02, chance(player, 20.0F, 20, 10.0), 1.0E-9);
    }
}
