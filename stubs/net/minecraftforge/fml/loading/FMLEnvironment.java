// Plain stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment (the running Dist, set by the loader).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist;

    private FMLEnvironment() { }
}
