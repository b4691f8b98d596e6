// Plain stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes (the host's particles the mod sends; any distinct ones).
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * These are plain named objects, not entries of the particle registry as in Minecraft.
     */
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("f_123748_");
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("f_123759_");
    public static final SimpleParticleType f_123789_ = new SimpleParticleType("f_123789_");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("f_123797_");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("f_123810_");
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("f_123812_");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("f_123813_");
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("f_175830_");

    private ParticleTypes() { }
}
