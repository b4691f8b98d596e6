// Plain stand-in for Minecraft's net.minecraft.server.level.ServerPlayer, with the host's part of a person's actions.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    public final List<Component> messages = new ArrayList<>();
    private final String name;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level);
        this.f_8924_ = server;
        this.name = name;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public String name() { return name; }

    @Override
    public Component m_5446_() { return Component.m_237113_(name); }

    @Override
    public boolean m_5833_() { return f_8941_.m_9290_() == GameType.SPECTATOR; }

    @Override
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    public boolean m_143403_(GameType mode) {
        PlayerEvent.PlayerChangeGameModeEvent event = new PlayerEvent.PlayerChangeGameModeEvent(this, f_8941_.m_9290_(), mode);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getNewGameMode() == f_8941_.m_9290_()) return false;
        f_8941_.set(event.getNewGameMode());
        // Only this one ability follows the mode here; Minecraft sets all abilities from the new
        // mode.
        m_150110_().f_35937_ = event.getNewGameMode() == GameType.CREATIVE;
        return true;
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            m_9236_().removeEntity(this);
            level.m_7967_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        // Armor stacks are not ticked here, unlike Minecraft's inventory tick.
        for (int slot = 0; slot < m_150109_().f_35974_.size(); slot++) {
            ItemStack stack = m_150109_().f_35974_.get(slot);
            if (!stack.m_41619_()) stack.inventoryTick(m_9236_(), this, slot, slot == m_150109_().f_35977_);
        }
        ItemStack offhand = m_150109_().f_35976_.get(0);
        // Passes false; Minecraft passes true when the selected hotbar slot is 0.
        if (!offhand.m_41619_()) offhand.inventoryTick(m_9236_(), this, 0, false);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    // The host's part of what a person does.

    /** Uses the held item; the returned stack goes into the hand, as the host does. */
    public InteractionResult useItem(InteractionHand hand) {
        // No RightClickItem event or cooldown check here, unlike Minecraft's
        // ServerPlayerGameMode.useItem.
        InteractionResultHolder<ItemStack> result = m_21120_(hand).m_41682_(m_9236_(), this, hand);
        m_21008_(hand, result.m_19095_().m_41619_() ? ItemStack.f_41583_ : result.m_19095_());
        return result.m_19089_();
    }

    /** Uses the held item on a block face, such as the top of the floor block under (x, z). */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        Vec3 normal = new Vec3(face.m_122436_().m_123341_(), face.m_122436_().m_123342_(), face.m_122436_().m_123343_());
        Vec3 at = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5).m_82549_(normal.m_82490_(0.5));
        // Goes straight to the item; Minecraft first posts RightClickBlock and lets the clicked
        // block act.
        return m_21120_(hand).m_41661_(new UseOnContext(this, hand, new BlockHitResult(false, at, face, pos)));
    }

    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        InteractionResult result = target.m_6096_(this, hand);
        if (result.m_19077_() || !(target instanceof LivingEntity living)) return result;
        ItemStack held = m_21120_(hand);
        return held.m_41619_() ? InteractionResult.PASS : held.m_41647_(this, living, hand);
    }

    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        // Deals the bare attack damage attribute; Minecraft also scales by attack cooldown and
        // adds crits, enchantments, knockback and sweeps.
        target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_));
    }

    /** Places the stacks in a 3x3 grid, crafts the matching recipe and takes the result into the inventory; returns what was taken. */
    public ItemStack craft(ItemStack... grid) {
        TransientCraftingContainer container = new TransientCraftingContainer(3, 3);
        for (int slot = 0; slot < grid.length; slot++) container.m_6836_(slot, grid[slot]);
        ItemStack result = f_8924_.getRecipeManager().getRecipeFor(container, m_9236_())
                .map(recipe -> recipe.m_5874_(container, m_9236_().m_9598_())).orElse(ItemStack.f_41583_);
        if (result.m_41619_()) return ItemStack.f_41583_;
        // Leaves no remaining items such as empty buckets, which Minecraft's result slot returns.
        for (ItemStack stack : grid) stack.m_41774_(1);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(this, result, container));
        ItemStack taken = result.m_41777_();
        m_36356_(result);
        return taken;
    }

    public int runCommand(String line) {
        return f_8924_.getCommands().m_230957_(new CommandSourceStack(f_8924_, this), line);
    }

    @Override
    public String toString() { return "ServerPlayer[" + name + "]"; }
}
