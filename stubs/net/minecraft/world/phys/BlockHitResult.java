// Plain stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult (a hit on a block face, or a miss).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;

    /**
     * Public here; Minecraft keeps the miss-flag constructor private, and its public one always
     * gives a block hit.
     */
    public BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos blockPos) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = blockPos;
    }

    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos blockPos) {
        return new BlockHitResult(true, location, direction, blockPos);
    }

    public Direction m_82434_() { return direction; }
    public BlockPos getBlockPos() { return blockPos; }
    @Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
