// Plain stand-in for Forge's net.minecraftforge.network.NetworkRegistry (creates network channels).
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() { }

    // Client and server run in one process with one version, so the handshake's version checks always agree.
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        return new SimpleChannel();
    }
}
