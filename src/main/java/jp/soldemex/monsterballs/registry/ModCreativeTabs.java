/*
 * Registers one creative tab for the mod, titled from a translation key and showing the
 * MEWTWO_BALL stack as its icon. It lists every ball from ModItems.ALL_BALLS, then the hunter
 * spawn egg.
 */
package jp.soldemex.monsterballs.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    /**
     * Tabs reach the game only once this deferred register is attached to the mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "monsterballs");

    public static final RegistryObject<CreativeModeTab> MONSTER_BALLS =
            TABS.register("monster_balls", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.monsterballs"))
                    .m_257737_(() -> ModItems.MEWTWO_BALL.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        // Items appear in ALL_BALLS order, so a ball missing from that list is
                        // missing from the tab.
                        ModItems.ALL_BALLS.forEach(ball -> output.m_246326_(ball.get()));
                        output.m_246326_(ModItems.PLAYER_BALL_HUNTER_SPAWN_EGG.get());
                    })
                    .m_257652_());

    private ModCreativeTabs() {
    }
}
