// Plain stand-in for Forge's net.minecraftforge.api.distmarker.Dist (which distribution is running).
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
