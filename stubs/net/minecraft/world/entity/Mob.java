// Plain stand-in for Minecraft's net.minecraft.world.entity.Mob: goals, target, navigation, look control.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    protected void m_8099_() {}

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_() == null || m_9236_().f_46443_) return;
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        lookControl.tick();
    }

    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        target = event.getNewTarget();
    }

    /**
     * Empty here, while Minecraft sets a synced aggressive flag.
     */
    public void m_21561_(boolean aggressive) {}
    public void m_21530_() { persistenceRequired = true; }
    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }

    /**
     * Deals only the attack damage attribute, while Minecraft also adds enchantment bonuses,
     * knockback and fire aspect.
     */
    public boolean m_7327_(Entity target) {
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
        if (hurt) m_21335_(target);
        return hurt;
    }

    /**
     * Returns spawnData unchanged, while Minecraft also randomizes follow range and handedness.
     */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData spawnData, CompoundTag tag) {
        return spawnData;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
