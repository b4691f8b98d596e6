// Plain stand-in for Minecraft's net.minecraft.client.Minecraft (the integrated client: options, player, level, renderers).
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;
    public final Options f_91066_ = new Options();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final ItemColors itemColors = new ItemColors();
    public EntityRenderDispatcher entityRenderDispatcher;
    private final Map<ServerLevel, ClientLevel> levels = new HashMap<>();

    private Minecraft() {}
    public static Minecraft create() { return instance = new Minecraft(); }
    public static Minecraft m_91087_() { return instance; }

    public void createEntityRenderers(Map<ModelLayerLocation, Supplier<LayerDefinition>> modLayers) {
        Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();
        layers.put(ModelLayers.f_171162_, ModelLayers.playerLayer());
        modLayers.forEach((layer, definition) -> layers.put(layer, definition.get()));
        entityRenderDispatcher = new EntityRenderDispatcher(EntityRenderers.createEntityRenderers(
                new EntityRendererProvider.Context(layers, new ItemInHandRenderer())));
    }

    public void setLocalPlayer(ServerPlayer player) { f_91074_ = player == null ? null : new LocalPlayer(player); }

    /**
     * Posts START and END back to back with no game work between them, while the real client runs
     * its whole tick between the two.
     */
    public void tick() {
        // The level is taken from the player's server level here, whereas the real client receives
        // its level over its connection.
        f_91073_ = f_91074_ == null ? null : levels.computeIfAbsent(f_91074_.serverPlayer.m_284548_(), ClientLevel::new);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
