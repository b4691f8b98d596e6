// Plain stand-in for Minecraft's net.minecraft.world.InteractionResult (outcome of a use or interaction).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    public boolean m_19077_() { return this == SUCCESS || this == CONSUME; }
}
