// Stand-in for Minecraft's Mth (Minecraft is not served here): the clamps the mod calls.
package net.minecraft.util;

public final class Mth {

    private Mth() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(max, Math.max(min, value));
    }

    public static double clamp(double value, double min, double max) {
        return Math.min(max, Math.max(min, value));
    }
}
