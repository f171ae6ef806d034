/*
 * Factories for three ready-made settings sets, each returned as a new ZoomConfig so callers can
 * change or copy it without touching the shared config.
 */
package com.beldelor.zoom.client;

import com.beldelor.zoom.ZoomConfig;

/** Built-in preset configurations. */
public final class AfkzZoomPresets {

    private AfkzZoomPresets() {
    }

    public static ZoomConfig defaults() {
        return new ZoomConfig();
    }

    /**
     * A slower, deeper zoom: 0.6 s sine transitions, finer 10% scroll steps up to 30 each way,
     * scroll level kept between zooms, and the cinematic camera on.
     */
    public static ZoomConfig cinematic() {
        ZoomConfig c = new ZoomConfig();
        c.initialZoom = 6.0;
        c.zoomInTime = 0.6;
        c.zoomOutTime = 0.6;
        c.transition = ZoomConfig.Transition.SINE;
        c.zoomKeyBehaviour = ZoomConfig.KeyBehaviour.HOLD;
        c.scrollZoom = true;
        c.scrollSteps = 30;
        c.zoomPerStep = 10.0;
        c.retainSteps = true;
        c.relativeSensitivity = true;
        c.cinematicCamera = true;
        c.affectHandFov = true;
        c.hideSpyglassOverlay = true;
        c.spyglassBehaviour = ZoomConfig.SpyglassBehaviour.OVERRIDE;
        c.spyglassSound = true;
        c.secondaryZoomAmount = 12.0;
        c.secondaryHideHud = false;
        c.showZoomIndicator = true;
        c.vignetteStrength = 0.6;
        return c;
    }

    /**
     * Zero transition times with INSTANT make ZoomState jump straight to the target;
     * vignetteStrength is not set and keeps the default 0.4.
     */
    public static ZoomConfig instant() {
        ZoomConfig c = new ZoomConfig();
        c.initialZoom = 4.0;
        c.zoomInTime = 0.0;
        c.zoomOutTime = 0.0;
        c.transition = ZoomConfig.Transition.INSTANT;
        c.zoomKeyBehaviour = ZoomConfig.KeyBehaviour.HOLD;
        c.scrollZoom = true;
        // Ten steps of 25% allow up to 4 × 1.25^10 ≈ 37× magnification, below the cap of 100 that
        // ZoomState applies.
        c.scrollSteps = 10;
        c.zoomPerStep = 25.0;
        c.retainSteps = false;
        c.relativeSensitivity = true;
        c.cinematicCamera = false;
        c.affectHandFov = true;
        c.hideSpyglassOverlay = true;
        c.spyglassBehaviour = ZoomConfig.SpyglassBehaviour.OVERRIDE;
        c.spyglassSound = true;
        c.secondaryZoomAmount = 10.0;
        c.secondaryHideHud = false;
        c.showZoomIndicator = true;
        return c;
    }
}
