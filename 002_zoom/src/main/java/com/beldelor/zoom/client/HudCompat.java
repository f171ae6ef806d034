package com.beldelor.zoom.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

/**
 * Reflective access to the vanilla HUD-hidden state, which lives in different
 * places across versions. Every access is best-effort and falls back gracefully so
 * a missing member can't crash the client.
 */
public final class HudCompat {

    private static boolean resolved;
    /** Newer line: {@code client.gui.hud.isHidden()}. */
    private static Method isHidden;
    /** Older line: the legacy {@code options.hideGui} boolean field. */
    private static Field hideGui;

    private HudCompat() {
    }

    /** True when the whole HUD is hidden (F1). */
    public static boolean isHudHidden(Minecraft client) {
        // Lookups happen once, on the first call. Later calls reuse the cached members, including
        // nulls for members that are absent.
        if (!resolved) {
            resolve();
        }
        try {
            // When both members exist, the newer isHidden path takes precedence.
            if (isHidden != null) {
                Object gui = Minecraft.class.getField("gui").get(client);
                Object hud = gui.getClass().getField("hud").get(gui);
                return (Boolean) isHidden.invoke(hud);
            }
            if (hideGui != null) {
                return hideGui.getBoolean(client.options);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Can't tell; assume the HUD is visible.
        }
        // If neither member exists or access fails, the HUD counts as visible, so the vignette and
        // indicator still draw.
        return false;
    }

    private static void resolve() {
        // Marked resolved before the lookups, so a failed lookup is never retried.
        resolved = true;
        try {
            Class<?> hudClass = Class.forName("net.minecraft.client.gui.Hud");
            isHidden = hudClass.getMethod("isHidden");
        } catch (ClassNotFoundException | NoSuchMethodException ignored) {
            // Newer line not present.
        }
        try {
            hideGui = Options.class.getField("hideGui");
        } catch (NoSuchFieldException ignored) {
            // Older line not present.
        }
    }
}
