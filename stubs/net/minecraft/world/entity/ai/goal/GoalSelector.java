// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector: starts, ticks and stops goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(entry -> entry.priority));
    }

    public void m_262460_(Predicate<Goal> filter) {
        for (Entry entry : List.copyOf(goals)) {
            if (!filter.test(entry.goal)) continue;
            if (entry.running) entry.goal.m_8041_();
            goals.remove(entry);
        }
    }

    public void tick() {
        for (Entry entry : List.copyOf(goals)) {
            if (entry.running && !entry.goal.m_8045_()) stop(entry);
        }
        for (Entry entry : List.copyOf(goals)) {
            if (entry.running || !goals.contains(entry)) continue;
            List<Entry> blocking = goals.stream().filter(other -> other.running
                    && !Collections.disjoint(other.goal.m_7684_(), entry.goal.m_7684_())).toList();
            // Unlike the game's selector, there are no disabled flags or interruptibility check,
            // and new goals are tried every tick rather than every other tick.
            if (blocking.stream().anyMatch(other -> other.priority <= entry.priority) || !entry.goal.m_8036_()) continue;
            blocking.forEach(this::stop);
            entry.running = true;
            entry.goal.m_8056_();
        }
        for (Entry entry : List.copyOf(goals)) {
            if (entry.running) entry.goal.m_8037_();
        }
    }

    private void stop(Entry entry) {
        entry.running = false;
        entry.goal.m_8041_();
    }

    private static final class Entry {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
