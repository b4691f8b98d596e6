/*
 * Boots the server as a dedicated server and checks what got registered. Each BallKind's item must
 * be a CaptureBallItem reporting that kind. The two entity types and the ball_release recipe
 * serializer must be present. The monster_balls tab must list the balls in BallKind order followed
 * by the hunter spawn egg.
 */
package jp.soldemex.monsterballs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.List;

import jp.soldemex.monsterballs.item.BallKind;
import jp.soldemex.monsterballs.item.CaptureBallItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ModLoadingTest {
    private static ResourceLocation id(String path) {
        return new ResourceLocation(MonsterBalls.MOD_ID, path);
    }

    @Test
    void loadingTheModRegistersItsContent() {
        MinecraftServer.start(Dist.DEDICATED_SERVER);

        List<Item> expectedTab = new ArrayList<>();
        for (BallKind kind : BallKind.values()) {
            // Items are looked up by the kind's id, so an id that does not match its registration
            // name makes assertInstanceOf fail on a null or wrong item.
            Item item = ForgeRegistries.ITEMS.getValue(id(kind.id()));
            assertEquals(kind, assertInstanceOf(CaptureBallItem.class, item).kind());
            expectedTab.add(item);
        }
        expectedTab.add(ForgeRegistries.ITEMS.getValue(id("player_ball_hunter_spawn_egg")));
        assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(id("capture_ball")));
        assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(id("player_ball_hunter")));
        assertNotNull(ForgeRegistries.RECIPE_SERIALIZERS.getValue(id("ball_release")));

        CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(id("monster_balls"));
        // The comparison is on the ordered list, so extra, missing or reordered tab entries all
        // fail.
        assertEquals(expectedTab, tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
        // The stack from m_40787_ must be the mewtwo_ball item.
        assertEquals(ForgeRegistries.ITEMS.getValue(id("mewtwo_ball")), tab.m_40787_().m_41720_());
    }
}
