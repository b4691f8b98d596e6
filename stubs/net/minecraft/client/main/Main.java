// Plain stand-in for Minecraft's net.minecraft.client.main.Main: starts an integrated client and server with the mod loaded (the project's example).
package net.minecraft.client.main;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public final class Main {
    private Main() {}

    /**
     * Unlike the real launcher, ignores its arguments and prints the loaded mods, creative tabs,
     * mod entity types, recipe serializers and commands, then runs 20 server ticks.
     */
    public static void main(String[] args) {
        MinecraftServer server = MinecraftServer.start(Dist.CLIENT);
        ServerPlayer player = server.addPlayer("Dev");
        System.out.println("Mods loaded: " + ModLoader.modIds());
        for (CreativeModeTab tab : ForgeRegistries.CREATIVE_MODE_TABS.getValues()) {
            System.out.println("Creative tab " + ForgeRegistries.CREATIVE_MODE_TABS.getKey(tab) + " \"" + tab.m_40786_().getString()
                    + "\", icon " + tab.m_40787_().m_41720_());
            for (ItemStack stack : tab.getDisplayItems()) System.out.println("  item " + stack.m_41720_());
        }
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (!"minecraft".equals(EntityType.m_20613_(type).getNamespace())) {
                System.out.println("Entity type " + type + " (" + type.width() + " x " + type.height() + ")");
            }
        }
        for (var serializer : ForgeRegistries.RECIPE_SERIALIZERS.getValues()) {
            ResourceLocation key = ForgeRegistries.RECIPE_SERIALIZERS.getKey(serializer);
            System.out.println("Recipe serializer " + key);
        }
        server.getCommands().m_82094_().getRoot().getChildren().forEach(node -> node.getChildren().forEach(
                child -> System.out.println("Command /" + node.getName() + " " + child.getName())));
        server.tick(20);
        System.out.println(player.name() + " joined; the world ran 20 ticks, game time " + server.m_129783_().m_46467_());
    }
}
