/*
 * Client-only hookups on the mod bus. They register renderers for the two ball entities, the model
 * layer that CaptureBallRenderer bakes, and colour handlers for the player and mewtwo ball items.
 */
package jp.soldemex.monsterballs.client;

import jp.soldemex.monsterballs.MonsterBalls;
import jp.soldemex.monsterballs.registry.ModEntities;
import jp.soldemex.monsterballs.registry.ModItems;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = MonsterBalls.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientRegistration {
    private ClientRegistration() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Renderer registration goes through enqueueWork, so it runs later on the main thread
        // rather than inside the setup event handler.
        event.enqueueWork(() -> {
            EntityRenderers.m_174036_(ModEntities.CAPTURE_BALL.get(), CaptureBallRenderer::new);
            EntityRenderers.m_174036_(ModEntities.PLAYER_BALL_HUNTER.get(), PlayerBallHunterRenderer::new);
        });
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Pairs LAYER with createLayer; CaptureBallRenderer's constructor looks up the same LAYER,
        // so the two must stay in step.
        event.registerLayerDefinition(CaptureBallModel.LAYER, CaptureBallModel::createLayer);
    }

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // Tint index 0 gets 0x2E94FF, the same blue renderPlayerBall uses for the lid, and index 1
        // gets 0xFFD447. Any other index gets white, which leaves the colour unchanged.
        event.register((stack, tintIndex) -> tintIndex == 0 ? 0x2E94FF : tintIndex == 1 ? 0xFFD447 : 0xFFFFFF, ModItems.PLAYER_BALL.get());
        // For the mewtwo ball, index 0 gets the near-black 0x25232B and every other index white.
        event.register((stack, tintIndex) -> tintIndex == 0 ? 0x25232B : 0xFFFFFF, ModItems.MEWTWO_BALL.get());
    }
}
