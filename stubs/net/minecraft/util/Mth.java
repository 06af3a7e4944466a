// Stand-in for Minecraft 1.21.1's Mth: the one helper the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /** Gives the same angle in [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0f;
        if (wrapped >= 180.0f) {
            wrapped -= 360.0f;
        }
        if (wrapped < -180.0f) {
            wrapped += 360.0f;
        }
        return wrapped;
    }
}
