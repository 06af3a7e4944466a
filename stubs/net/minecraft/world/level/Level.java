// Stand-in for Minecraft 1.21.1's Level: flat ground whose top is at the height the level is given.
package net.minecraft.world.level;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public final boolean isClientSide;
    private final double groundTop;

    protected Level(boolean isClientSide, double groundTop) {
        this.isClientSide = isClientSide;
        this.groundTop = groundTop;
    }

    /** Hits where the segment comes down through the ground's top, else misses at its end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        if (from.y <= groundTop || to.y > groundTop) {
            return new BlockHitResult(to, true);
        }
        double fraction = (from.y - groundTop) / (from.y - to.y);
        return new BlockHitResult(new Vec3(from.x + (to.x - from.x) * fraction, groundTop,
                from.z + (to.z - from.z) * fraction), false);
    }
}
