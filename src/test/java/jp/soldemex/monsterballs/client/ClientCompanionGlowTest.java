/*
 * Checks how companions glow on their owner's client. Two hunters are caught and thrown out as
 * companions, and both glow while near the owner. Both stop glowing once the owner is 500 blocks
 * away. The one with flag 6 set through m_20115_ keeps glowing when the owner leaves, whether by
 * distance or by changing dimension.
 */
package jp.soldemex.monsterballs.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import jp.soldemex.monsterballs.TestWorld;
import jp.soldemex.monsterballs.data.CompanionData;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.Test;

class ClientCompanionGlowTest {
    private static List<Boolean> glowing(Mob... mobs) {
        return List.of(mobs).stream().map(Mob::m_142038_).toList();
    }

    private static List<Mob> pets(ServerPlayer owner) {
        // Companions are searched within a 32-block box around the owner and kept only if
        // CompanionData says this owner owns them.
        return owner.m_284548_().m_6443_(Mob.class, owner.m_20191_().m_82400_(32.0), mob -> CompanionData.isOwnedBy(mob, owner.m_20148_()));
    }

    @Test
    void theOwnersClientSeesCompanionsGlowAndGivesEachItsOwnGlowBack() {
        MinecraftServer server = TestWorld.start();
        ServerLevel overworld = server.m_129783_();
        ServerPlayer owner = server.addPlayer("owner");
        ClientRenderingTest.throwCaughtHunter(server, owner);
        owner.m_146922_(180.0F);
        ClientRenderingTest.throwCaughtHunter(server, owner);
        TestWorld.tickUntil(server, 60, () -> pets(owner).size() == 2);
        // Which mob is called own and which plain depends only on the query order; only own gets
        // flag 6 later.
        Mob own = pets(owner).get(0), plain = pets(owner).get(1);
        TestWorld.tickUntil(server, 10, () -> own.m_142038_() && plain.m_142038_());

        // Out of the owner's 96-block scan, the ids leave the client's set.
        owner.m_8999_(overworld, 500.0, 0.0, 0.0, 0.0F, 0.0F);
        server.tick(10);
        assertEquals(List.of(false, false), glowing(own, plain));

        own.m_20115_(6, true);
        owner.m_8999_(overworld, 0.0, 0.0, 0.0, 0.0F, 0.0F);
        server.tick(10);
        assertEquals(List.of(true, true), glowing(own, plain));
        owner.m_8999_(overworld, 500.0, 0.0, 0.0, 0.0F, 0.0F);
        server.tick(10);
        assertEquals(List.of(true, false), glowing(own, plain));

        owner.m_8999_(overworld, 0.0, 0.0, 0.0, 0.0F, 0.0F);
        server.tick(10);
        owner.m_8999_(server.nether(), 0.0, 0.0, 0.0, 0.0F, 0.0F);
        server.tick();
        // A single tick after the move to the nether is enough for plain to stop glowing, while
        // own keeps the glow from its flag.
        assertEquals(List.of(true, false), glowing(own, plain));
    }
}
