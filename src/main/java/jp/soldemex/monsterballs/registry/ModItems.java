/*
 * Registers one CaptureBallItem for each listed BallKind, named by that kind's id, plus a spawn
 * egg for the hunter mob. Each entry is created lazily when the item registry fills. ALL_BALLS
 * gathers the balls in a fixed order, which the creative tab reads.
 */
package jp.soldemex.monsterballs.registry;

import java.util.List;

import jp.soldemex.monsterballs.item.BallKind;
import jp.soldemex.monsterballs.item.CaptureBallItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems
{
    /**
     * Everything below registers through this deferred register, so its registered names share one
     * namespace.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "monsterballs");

    /**
     * The item's registered name comes from BallKind.id(), so two kinds with the same id would
     * clash when registered.
     */
    public static final RegistryObject<CaptureBallItem> POKE_BALL = ball(BallKind.POKE);

    public static final RegistryObject<CaptureBallItem> GREAT_BALL = ball(BallKind.GREAT);

    public static final RegistryObject<CaptureBallItem> ULTRA_BALL = ball(BallKind.ULTRA);

    public static final RegistryObject<CaptureBallItem> MASTER_BALL = ball(BallKind.MASTER);

    public static final RegistryObject<CaptureBallItem> HEAVY_BALL = ball(BallKind.HEAVY);

    public static final RegistryObject<CaptureBallItem> QUICK_BALL = ball(BallKind.QUICK);

    public static final RegistryObject<CaptureBallItem> DUSK_BALL = ball(BallKind.DUSK);

    public static final RegistryObject<CaptureBallItem> TIMER_BALL = ball(BallKind.TIMER);

    public static final RegistryObject<CaptureBallItem> NET_BALL = ball(BallKind.NET);

    public static final RegistryObject<CaptureBallItem> HEAL_BALL = ball(BallKind.HEAL);

    public static final RegistryObject<CaptureBallItem> FRIEND_BALL = ball(BallKind.FRIEND);

    public static final RegistryObject<CaptureBallItem> BEAST_BALL = ball(BallKind.BEAST);

    public static final RegistryObject<CaptureBallItem> PREMIER_BALL = ball(BallKind.PREMIER);

    public static final RegistryObject<CaptureBallItem> PLAYER_BALL = ball(BallKind.PLAYER);

    public static final RegistryObject<CaptureBallItem> MEWTWO_BALL = ball(BallKind.MEWTWO);

    public static final RegistryObject<CaptureBallItem> BROKEN_BALL = ball(BallKind.BROKEN);

    /**
     * The order here is the creative tab's display order. A ball added above appears in the tab
     * only after it is also added here.
     */
    public static final List<RegistryObject<CaptureBallItem>> ALL_BALLS = List.of(POKE_BALL, GREAT_BALL, ULTRA_BALL, MASTER_BALL, HEAVY_BALL, QUICK_BALL, DUSK_BALL, TIMER_BALL, NET_BALL, HEAL_BALL, FRIEND_BALL, BEAST_BALL, PREMIER_BALL, PLAYER_BALL, MEWTWO_BALL, BROKEN_BALL);

    /**
     * Takes the RegistryObject rather than the entity type itself, because the type is created
     * only when entities register. The two colours set the egg's base and spot colours.
     */
    public static final RegistryObject<Item> PLAYER_BALL_HUNTER_SPAWN_EGG = ITEMS.register("player_ball_hunter_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.PLAYER_BALL_HUNTER, 0xC6A27A, 0x2E94FF, new Item.Properties()));

    private ModItems()
    {
    }

    private static RegistryObject<CaptureBallItem> ball(BallKind kind)
    {
        // The lambda captures kind, so each item is built with its own kind at registration time
        // and not when this class loads.
        return ITEMS.register(kind.id(), () -> new CaptureBallItem(kind));
    }
}
