/*
 * Checks that every resource the mod names at run time exists. It gathers the Components the code
 * produces: entity and tab names, each mod item's name and tooltip (once as created and once after
 * a capture is stored), and the chat replies to three player commands. Each of these must have a
 * key in lang/en_us.json with a matching %s count, and the check recurses into arguments. Each mod
 * item's model must also load, every texture it lists must exist as a PNG, and every BallKind
 * needs a ball texture.
 */
package jp.soldemex.monsterballs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.soldemex.monsterballs.data.BallData;
import jp.soldemex.monsterballs.item.BallKind;
import jp.soldemex.monsterballs.registry.ModCreativeTabs;
import jp.soldemex.monsterballs.registry.ModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class AssetsTest {
    /**
     * Resolves a classpath resource under /assets and fails with namespace:path as the message
     * when it is absent. A bare call therefore works as an existence check, and the returned
     * stream is simply ignored.
     */
    private static InputStream asset(String namespace, String path) {
        InputStream in = AssetsTest.class.getResourceAsStream("/assets/" + namespace + "/" + path);
        assertNotNull(in, namespace + ":" + path);
        return in;
    }

    private static JsonObject json(String path) {
        return JsonParser.parseReader(new InputStreamReader(asset(MonsterBalls.MOD_ID, path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Translated with one %s per argument, and so is every argument that is itself a key. */
    private static void assertTranslated(JsonObject lang, Component component) {
        // The cast throws ClassCastException for a Component that is not a MutableComponent.
        // Components whose key() is null, such as literal text, pass without any check.
        MutableComponent text = (MutableComponent) component;
        if (text.key() != null) {
            assertTrue(lang.has(text.key()), text.key());
            // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is
            // the number of %s. For example, "Caught %s" splits into "Caught " and "", which gives
            // 1, so it must have exactly one argument.
            assertEquals(text.args().length, lang.get(text.key()).getAsString().split("%s", -1).length - 1, text.key());
            for (Object arg : text.args()) {
                if (arg instanceof Component inner) {
                    assertTranslated(lang, inner);
                }
            }
        }
    }

    @Test
    void everyKeyTheCodeNamesIsTranslatedAndEveryTextureItNamesExists() {
        MinecraftServer server = TestWorld.start();
        // The list stays mutable because m_7373_ appends tooltip lines straight into it.
        List<Component> named = new ArrayList<>(List.of(ModEntities.CAPTURE_BALL.get().m_20676_(),
                ModEntities.PLAYER_BALL_HUNTER.get().m_20676_(), ModCreativeTabs.MONSTER_BALLS.get().m_40786_()));
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (id.getNamespace().equals(MonsterBalls.MOD_ID)) {
                ItemStack stack = new ItemStack(item);
                named.add(item.m_7626_(stack));
                // The tooltip is collected for the fresh stack, then again after BallData.store
                // records a hunter with an empty name, so keys reached only with a capture are
                // checked too; the level passed is null.
                item.m_7373_(stack, null, named, TooltipFlag.NORMAL);
                BallData.store(stack, new CompoundTag(), "monsterballs:player_ball_hunter", Component.m_237119_());
                item.m_7373_(stack, null, named, TooltipFlag.NORMAL);
                JsonObject model = json("models/item/" + id.getPath() + ".json");
                if (model.has("textures")) {
                    for (JsonElement texture : model.getAsJsonObject("textures").asMap().values()) {
                        // A texture reference may carry its own namespace, so it is parsed as a
                        // ResourceLocation and looked up under that namespace's textures folder.
                        ResourceLocation name = new ResourceLocation(texture.getAsString());
                        asset(name.getNamespace(), "textures/" + name.getPath() + ".png");
                    }
                }
            }
        }
        ServerPlayer player = server.addPlayer("player");
        // Each command's replies collect in player.messages, which are added to the checked
        // components after the loop.
        for (String action : List.of("recall", "follow", "stay")) {
            player.runCommand("monsterballs " + action);
        }
        named.addAll(player.messages);
        JsonObject lang = json("lang/en_us.json");
        named.forEach(component -> assertTranslated(lang, component));

        for (BallKind kind : BallKind.values()) {
            asset(MonsterBalls.MOD_ID, "textures/poke_balls/" + kind.id() + ".png");
        }
    }
}
