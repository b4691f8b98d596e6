package jp.soldemex.monsterballs;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.function.BooleanSupplier;

import jp.soldemex.monsterballs.item.BallKind;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

/** Starts the host with the mod loaded, as a game start does; each test class runs in its own JVM. */
public final class TestWorld {
    private TestWorld() {
    }

    public static MinecraftServer start() {
        RandomSource.setDefaultSeed(20261217L);
        return MinecraftServer.start(Dist.CLIENT);
    }

    public static ItemStack ball(BallKind kind) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(MonsterBalls.MOD_ID, kind.id())));
    }

    /** Ticks the server until the condition holds, failing after max ticks. */
    public static void tickUntil(MinecraftServer server, int max, BooleanSupplier done) {
        for (int tick = 0; tick < max; tick++) {
            if (done.getAsBoolean()) {
                return;
            }
            server.tick();
        }
        if (!done.getAsBoolean()) {
            fail("condition not reached in " + max + " ticks");
        }
    }
}
