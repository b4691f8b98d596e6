// Plain stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer (draws a held stack as one flat quad).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class ItemInHandRenderer {
    public void renderItem(LivingEntity entity, ItemStack stack, PoseStack pose, MultiBufferSource buffers, int light) {
        // Minecraft skips empty stacks and renders the stack's baked item model for a display
        // context and hand; this stub draws one unit quad textured by the registry name.
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        ResourceLocation texture = new ResourceLocation(key.getNamespace(), "textures/item/" + key.getPath() + ".png");
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(texture));
        PoseStack.Pose last = pose.m_85850_();
        Vector3f normal = last.m_252943_().transform(new Vector3f(0.0F, 0.0F, 1.0F)).normalize();
        for (int corner = 0; corner < 4; corner++) {
            float u = corner == 1 || corner == 2 ? 1.0F : 0.0F, v = corner >= 2 ? 1.0F : 0.0F;
            Vector4f at = last.m_252922_().transform(new Vector4f(u - 0.5F, 0.5F - v, 0.0F, 1.0F));
            consumer.m_5954_(at.x, at.y, at.z, 1.0F, 1.0F, 1.0F, 1.0F, u, v, OverlayTexture.f_118083_, light,
                    normal.x, normal.y, normal.z);
        }
    }
}
