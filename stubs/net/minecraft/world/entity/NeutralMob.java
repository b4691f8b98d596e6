// Plain stand-in for Minecraft's net.minecraft.world.entity.NeutralMob (anger target and time).
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    void m_6925_(UUID target);
    void m_7870_(int ticks);
}
