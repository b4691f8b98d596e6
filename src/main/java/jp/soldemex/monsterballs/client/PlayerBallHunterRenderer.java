/*
 * Draws the hunter mob with a player-shaped model that uses the wide Steve skin, and adds a layer
 * so items in its hands are rendered. The constructor builds the model and the layer once, and the
 * texture method gives every entity the same fixed texture.
 */
package jp.soldemex.monsterballs.client;

import jp.soldemex.monsterballs.entity.PlayerBallHunterEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public final class PlayerBallHunterRenderer extends MobRenderer<PlayerBallHunterEntity, PlayerModel<PlayerBallHunterEntity>> {
    private static final ResourceLocation STEVE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    public PlayerBallHunterRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(PlayerBallHunterEntity entity) {
        // Every instance gets this one texture, whatever entity is passed in.
        return STEVE;
    }
}
