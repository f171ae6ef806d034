package com.beldelor.zoom;

import net.minecraft.world.entity.player.Player;

/**
 * Runtime zoom state: key/scroll input, per-tick interpolation and the
 * per-render-frame divisor used to modulate FOV and (optionally) sensitivity.
 */
public final class ZoomState {

    private ZoomState() {
    }

    /**
     * Seconds per client tick at 20 ticks per second.
     */
    private static final double TICK = 0.05;

    // --- input ---
    private static boolean zoomHeld;
    private static boolean secondaryHeld;
    private static boolean toggleOn;
    private static boolean stickyOn;
    /**
     * Previous tick's key state, used to detect the press edge in TOGGLE mode.
     */
    private static boolean prevZoomDown;
    /**
     * Signed scroll offset, kept within plus or minus scrollSteps by handleScroll.
     */
    private static int scrollStep;

    // --- smoothed divisor: 1 = no zoom, larger = more zoomed in ---
    private static double lastDivisor = 1.0;
    /**
     * Divisor of the previous tick, interpolated toward divisor by the render partial tick.
     */
    private static double divisor = 1.0;
    private static double from = 1.0;
    private static double to = 1.0;
    private static double transitionTime;
    private static double transitionDuration = 1.0;

    /**
     * Called once per client tick with the raw key states. Implements HOLD vs
     * TOGGLE semantics for the primary zoom key.
     */
    public static void updateKeys(boolean zoomDown, boolean secondaryDown) {
        zoomHeld = zoomDown;
        secondaryHeld = secondaryDown;
        if (AfkzZoom.CONFIG.zoomKeyBehaviour == ZoomConfig.KeyBehaviour.TOGGLE) {
            // Flips only on the press edge; holding the key does not keep flipping it.
            if (zoomDown && !prevZoomDown) {
                toggleOn = !toggleOn;
            }
        } else {
            // Clears the toggle in HOLD mode, so switching back to TOGGLE starts from off.
            toggleOn = false;
        }
        prevZoomDown = zoomDown;
    }

    /** Resets all key-driven state (used while a screen is open or no player exists). */
    public static void resetKeys() {
        // Also clears sticky zoom, so an open screen or a missing player ends it.
        zoomHeld = false;
        secondaryHeld = false;
        toggleOn = false;
        stickyOn = false;
        prevZoomDown = false;
    }

    public static void flipSticky() {
        stickyOn = !stickyOn;
    }

    public static boolean isPrimaryActive() {
        // Sticky zoom keeps the primary zoom active whatever the key mode.
        if (stickyOn) {
            return true;
        }
        return AfkzZoom.CONFIG.zoomKeyBehaviour == ZoomConfig.KeyBehaviour.TOGGLE ? toggleOn : zoomHeld;
    }

    public static boolean isSecondaryActive() {
        return secondaryHeld;
    }

    public static boolean isZooming() {
        return isPrimaryActive() || isSecondaryActive();
    }

    /* --- tick --- */

    /** Advances the zoom transition by one logic tick. */
    public static void tick() {
        ZoomConfig cfg = AfkzZoom.CONFIG;

        // Scroll offset resets whenever zoom ends, unless retainSteps is set.
        if (!isZooming() && !cfg.retainSteps) {
            scrollStep = 0;
        }

        double target = targetDivisor();
        // Only a changed target restarts the transition; an unchanged target keeps running its
        // clock.
        if (target != to) {
            // Retarget from the current (eased) value so the transition is
            // continuous when the target changes mid-flight.
            from = divisor;
            to = target;
            transitionTime = 0.0;
            // Larger target means zooming in, so zoomInTime applies; otherwise zoomOutTime.
            double duration = target > from ? cfg.zoomInTime : cfg.zoomOutTime;
            transitionDuration = Math.max(duration, 0.0);
        }

        // Saved before divisor moves so rendering can interpolate across this tick.
        lastDivisor = divisor;

        // Zero duration or INSTANT jumps straight to the target, which also avoids dividing by
        // zero.
        if (transitionDuration <= 0.0 || cfg.transition == ZoomConfig.Transition.INSTANT) {
            divisor = to;
            return;
        }

        if (transitionTime >= transitionDuration) {
            divisor = to;
        } else {
            // Time advances before progress is computed, so zoomInTime 0.2 gives progress 0.25,
            // 0.5, 0.75 and 1 over four ticks.
            transitionTime += TICK;
            double progress = Math.min(transitionTime / transitionDuration, 1.0);
            divisor = from + (to - from) * cfg.transition.apply(progress);
        }
    }

    private static double targetDivisor() {
        ZoomConfig cfg = AfkzZoom.CONFIG;
        // Secondary zoom wins over primary and ignores the scroll offset.
        if (isSecondaryActive()) {
            return clamp(cfg.secondaryZoomAmount);
        }
        if (isPrimaryActive()) {
            // Each scroll step multiplies the zoom; initialZoom 4 and zoomPerStep 15 give 4 ×
            // 1.15² ≈ 5.29 at step 2 and about 3.02 at step −2.
            double d = cfg.initialZoom * Math.pow(1.0 + cfg.zoomPerStep / 100.0, scrollStep);
            return clamp(d);
        }
        return 1.0;
    }

    /* --- render accessors --- */

    /** The interpolated zoom divisor for the current frame. */
    public static float getRenderDivisor(float partialTick, boolean useFovSetting) {
        // With useFovSetting false and affectHandFov off, no zoom is applied.
        if (!useFovSetting && !AfkzZoom.CONFIG.affectHandFov) {
            return 1.0f;
        }
        // partialTick runs 0..1 between lastDivisor and divisor.
        double smoothed = lastDivisor + (divisor - lastDivisor) * partialTick;
        return (float) clamp(smoothed);
    }

    /** Divisor to apply to mouse sensitivity, or 1 when not zooming. */
    public static float getSensitivityDivisor() {
        // Uses this tick's divisor, not the per-frame interpolated one.
        if (AfkzZoom.CONFIG.relativeSensitivity && isZooming()) {
            return (float) clamp(divisor);
        }
        return 1f;
    }

    /* --- input hooks --- */

    /**
     * Handles a scroll wheel step. Returns true when the event was consumed.
     * The secondary zoom does not scroll.
     */
    public static boolean handleScroll(double vertical) {
        ZoomConfig cfg = AfkzZoom.CONFIG;
        // Returning false leaves the scroll event unconsumed.
        if (!cfg.scrollZoom || !isPrimaryActive() || isSecondaryActive()) {
            return false;
        }
        if (vertical == 0) {
            return false;
        }
        // Only the sign counts, so each scroll event moves exactly one step.
        int dir = vertical > 0 ? 1 : -1;
        scrollStep = (int) clamp(scrollStep + dir, -cfg.scrollSteps, cfg.scrollSteps);
        return true;
    }

    public static boolean shouldSuppressSpyglassFov(Player player) {
        return AfkzZoom.CONFIG.spyglassBehaviour == ZoomConfig.SpyglassBehaviour.OVERRIDE
                && isZooming()
                && player != null
                && player.isScoping();
    }

    public static boolean shouldHideSpyglassOverlay() {
        return AfkzZoom.CONFIG.hideSpyglassOverlay && isZooming();
    }

    public static boolean shouldHideHud() {
        return AfkzZoom.CONFIG.secondaryHideHud && isSecondaryActive();
    }

    public static boolean isCinematicActive() {
        return AfkzZoom.CONFIG.cinematicCamera && isZooming();
    }

    public static boolean shouldMuteSpyglassSound() {
        return !AfkzZoom.CONFIG.spyglassSound && isZooming();
    }

    /** 0..1 progress toward a divisor of 5, used by the vignette overlay. */
    public static float zoomProgress() {
        // A divisor of 3 gives 0.5; 5 or more gives 1.
        return (float) (clamp(divisor - 1.0, 0.0, 4.0) / 4.0);
    }

    /* --- misc --- */

    private static double clamp(double value) {
        // Shared divisor range, the same as initialZoom and secondaryZoomAmount in the config.
        return Math.min(100.0, Math.max(1.0, value));
    }

    private static double clamp(double value, double min, double max) {
        return Math.min(max, Math.max(min, value));
    }
}
