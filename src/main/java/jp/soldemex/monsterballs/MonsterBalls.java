/*
 * Mod entry point, built once by the loader. The constructor attaches the item, entity,
 * recipe-serializer and creative-tab registries to the mod event bus, then initialises networking
 * before logging.
 */
package jp.soldemex.monsterballs;

import com.mojang.logging.LogUtils;

import jp.soldemex.monsterballs.network.NetworkHandler;
import jp.soldemex.monsterballs.registry.ModCreativeTabs;
import jp.soldemex.monsterballs.registry.ModEntities;
import jp.soldemex.monsterballs.registry.ModItems;
import jp.soldemex.monsterballs.registry.ModRecipes;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(MonsterBalls.MOD_ID)
public final class MonsterBalls {
    /**
     * Also the namespace of CaptureBallModel.LAYER and of the texture paths in
     * CaptureBallRenderer, so changing it moves every resource lookup.
     */
    public static final String MOD_ID = "monsterballs";
    public static final Logger LOGGER = LogUtils.getLogger();

    public MonsterBalls() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        ModRecipes.SERIALIZERS.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);
        NetworkHandler.init();
        LOGGER.info("Monster Balls initialized");
    }
}
