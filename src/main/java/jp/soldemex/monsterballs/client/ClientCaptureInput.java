/*
 * While setActive(true) holds, counts fresh presses of three keys at the end of each client tick
 * and sends the count to the server as a PlayerMashPacket. The three down flags remember the
 * previous tick's key state, so a key held across ticks counts once.
 */
package jp.soldemex.monsterballs.client;

import jp.soldemex.monsterballs.MonsterBalls;
import jp.soldemex.monsterballs.network.NetworkHandler;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = MonsterBalls.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientCaptureInput {
    private static boolean active;
    private static boolean attackDown;
    private static boolean useDown;
    private static boolean jumpDown;

    private ClientCaptureInput() {
    }

    /**
     * Clearing the down flags means a key already held at this call counts as one press on the
     * next active tick.
     */
    public static void setActive(boolean value) {
        active = value;
        attackDown = false;
        useDown = false;
        jumpDown = false;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // When inactive, or when either client check fails, key state is forgotten and nothing is
        // sent.
        if (!active || minecraft.f_91074_ == null || minecraft.f_91080_ != null) {
            attackDown = false;
            useDown = false;
            jumpDown = false;
            return;
        }
        boolean nextAttack = minecraft.f_91066_.f_92096_.m_90857_();
        boolean nextUse = minecraft.f_91066_.f_92095_.m_90857_();
        boolean nextJump = minecraft.f_91066_.f_92089_.m_90857_();
        // Only rising edges count. Pressing nextAttack and nextJump in the same tick gives presses
        // 2 in one packet, and one tick gives at most 3.
        int presses = 0;
        if (nextAttack && !attackDown) {
            presses++;
        }
        if (nextUse && !useDown) {
            presses++;
        }
        if (nextJump && !jumpDown) {
            presses++;
        }
        attackDown = nextAttack;
        useDown = nextUse;
        jumpDown = nextJump;
        // A tick with no new press sends no packet.
        if (presses > 0) {
            NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.PlayerMashPacket(presses));
        }
    }
}
