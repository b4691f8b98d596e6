// Plain stand-in for Minecraft's net.minecraft.server.MinecraftServer: two flat levels, players, commands, recipes, the tick loop.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, new ResourceLocation("overworld"));
    private final ServerLevel nether = new ServerLevel(this, new ResourceLocation("the_nether"));
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final RecipeManager recipeManager = new RecipeManager();
    public final List<Component> consoleMessages = new ArrayList<>();

    /** Loads the mods for the given side (an integrated client with Dist.CLIENT) and starts a server. */
    public static MinecraftServer start(Dist dist) {
        ModLoader.load(dist);
        return new MinecraftServer();
    }

    private MinecraftServer() {
        recipeManager.load();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    public PlayerList m_6846_() { return playerList; }
    public Iterable<ServerLevel> m_129785_() { return List.of(overworld, nether); }
    public ServerLevel m_129783_() { return overworld; }
    public ServerLevel nether() { return nether; }
    public Commands getCommands() { return commands; }
    public RecipeManager getRecipeManager() { return recipeManager; }

    public void tick() {
        overworld.tick();
        nether.tick();
        if (Minecraft.m_91087_() != null) Minecraft.m_91087_().tick();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** A player joins in the overworld at (0, 0, 0); on an integrated client the first player is the local one. */
    public ServerPlayer addPlayer(String name) { return playerList.login(name, overworld); }

    /** Creates an entity by its type id and adds it to the level, as a summon would. */
    public Entity spawn(String typeId, ServerLevel level, double x, double y, double z) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(typeId));
        Entity entity = type.m_20615_(level);
        entity.m_7678_(x, y, z, 0.0F, 0.0F);
        if (entity instanceof Mob mob) mob.m_6518_(level, level.m_6436_(entity.m_20183_()), MobSpawnType.COMMAND, null, null);
        level.m_7967_(entity);
        return entity;
    }

    /** Runs a command line from the server console. */
    public int runCommand(String line) { return commands.m_230957_(new CommandSourceStack(this, null), line); }
}
