// Plain stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture (packed hurt/flash overlay coordinates).
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int f_118083_ = 10 << 16;

    private OverlayTexture() {}
}
