// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RandomLookAroundGoal: there is no water or idle looking here, so it never runs.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(Mob mob) {}

    @Override
    public boolean m_8036_() { return false; }
}
