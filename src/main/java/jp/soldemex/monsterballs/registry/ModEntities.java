/*
 * Declares the two entity types, the thrown capture ball and the hunter mob, and gives the hunter
 * its attributes. A Forge mod-bus event supplies those attributes, which only the hunter needs
 * because it is the living one.
 */
package jp.soldemex.monsterballs.registry;

import jp.soldemex.monsterballs.entity.CaptureBallEntity;
import jp.soldemex.monsterballs.entity.PlayerBallHunterEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Subscribing on the MOD bus is what lets Forge find the static registerAttributes handler.
 */
@Mod.EventBusSubscriber(modid = "monsterballs", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntities
{
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "monsterballs");
    /**
     * MISC category, with the full id string passed to the last builder call matching the name it
     * is registered under.
     */
    public static final RegistryObject<EntityType<CaptureBallEntity>> CAPTURE_BALL = ENTITIES.register("capture_ball", () -> EntityType.Builder.<CaptureBallEntity>m_20704_(CaptureBallEntity::new, MobCategory.MISC).m_20699_(0.45F, 0.45F).m_20702_(10).m_20717_(1).m_20712_("monsterballs:capture_ball"));

    /**
     * MONSTER category, which places it among hostile mobs for spawning rules.
     */
    public static final RegistryObject<EntityType<PlayerBallHunterEntity>> PLAYER_BALL_HUNTER = ENTITIES.register("player_ball_hunter", () -> EntityType.Builder.m_20704_(PlayerBallHunterEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(10).m_20712_("monsterballs:player_ball_hunter"));

    private ModEntities()
    {
    }

    /**
     * A living entity type without attributes supplied here cannot be spawned, and
     * PLAYER_BALL_HUNTER.get() is already resolved when this event fires.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event)
    {
        event.put(PLAYER_BALL_HUNTER.get(), PlayerBallHunterEntity.createAttributes().m_22265_());
    }
}
