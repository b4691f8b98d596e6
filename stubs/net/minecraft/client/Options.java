// Plain stand-in for Minecraft's net.minecraft.client.Options (the client's key mappings).
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92096_ = new KeyMapping("key.attack");
    public final KeyMapping f_92095_ = new KeyMapping("key.use");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump");
}
