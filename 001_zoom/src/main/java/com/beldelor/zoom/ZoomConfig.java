/*
 * Holds every zoom setting as public mutable fields with defaults, and round-trips them through a
 * pretty-printed JSON file in the loader's config directory. load() reads the file into a
 * temporary instance and copies it over this one, save() writes the current fields, and reset()
 * restores defaults and writes them. All three pass through sanitize(), so numeric settings end
 * inside fixed ranges. The nested Transition enum also supplies the easing curve used while
 * zooming.
 */
package com.beldelor.zoom;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * All user-tunable AFKZ Zoom settings, persisted as JSON in the config
 * directory.
 */
public class ZoomConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public double initialZoom = 4.0;
    public double zoomInTime = 0.2;
    public double zoomOutTime = 0.25;
    public Transition transition = Transition.SINE;
    public boolean scrollZoom = true;
    public int scrollSteps = 20;
    public double zoomPerStep = 15.0;
    public boolean retainSteps = false;
    public KeyBehaviour zoomKeyBehaviour = KeyBehaviour.HOLD;
    public boolean relativeSensitivity = true;
    public boolean cinematicCamera = false;
    public boolean affectHandFov = true;
    public boolean hideSpyglassOverlay = true;
    public SpyglassBehaviour spyglassBehaviour = SpyglassBehaviour.OVERRIDE;
    public boolean spyglassSound = true;
    public double secondaryZoomAmount = 8.0;
    public boolean secondaryHideHud = false;
    public boolean showZoomIndicator = true;
    /** 0 = off, 1 = strongest vignette overlay. */
    public double vignetteStrength = 0.4;

    public enum Transition {
        INSTANT, LINEAR, SINE;

        /** Eased progress 0..1 for a linear progress value 0..1. */
        public double apply(double t) {
            return switch (this) {
                // INSTANT returns t unchanged here; the jump itself comes from the caller skipping
                // interpolation for INSTANT.
                case INSTANT, LINEAR -> t;
                // Cosine ease-in-out: t=0.25 gives (1-cos(π/4))/2 ≈ 0.146, t=0.5 gives 0.5 and t=1
                // gives 1, so motion is slow at both ends.
                case SINE -> (1 - Math.cos(Math.PI * t)) / 2;
            };
        }
    }

    public enum KeyBehaviour {
        HOLD,
        TOGGLE
    }

    public enum SpyglassBehaviour {
        COMBINE,
        OVERRIDE
    }

    public Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("afkz-zoom.json");
    }

    /** Loads the config from disk, creating it with defaults when missing. */
    public void load() {
        Path path = file();
        // A missing file is written from the current in-memory values, which are the field
        // defaults at startup.
        if (!Files.isRegularFile(path)) {
            save();
            return;
        }
        try {
            String json = Files.readString(path);
            // Gson fills a new instance whose field initializers already ran, so keys absent from
            // the JSON keep their defaults; empty input yields null and is skipped.
            ZoomConfig loaded = GSON.fromJson(json, ZoomConfig.class);
            if (loaded != null) {
                copyFrom(loaded);
            }
        } catch (IOException | JsonSyntaxException e) {
            // On an unreadable or malformed file the in-memory values stay as they were, and the
            // file is not rewritten.
            AfkzZoom.LOGGER.warn("[AFKZ Zoom] Could not read config, using defaults: {}", e.toString());
        }
        // Clamping here corrects memory only; the file keeps out-of-range values until the next
        // save().
        sanitize();
    }

    public void save() {
        sanitize();
        try {
            // Creating the directory first lets the write succeed even when the config directory
            // does not exist yet.
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(this));
        } catch (IOException e) {
            AfkzZoom.LOGGER.warn("[AFKZ Zoom] Could not save config: {}", e.toString());
        }
    }

    public void reset() {
        copyFrom(new ZoomConfig());
        save();
    }

    private void copyFrom(ZoomConfig other) {
        this.initialZoom = other.initialZoom;
        this.zoomInTime = other.zoomInTime;
        this.zoomOutTime = other.zoomOutTime;
        // An enum field can arrive as null, for example from an unknown constant name in the JSON,
        // so each one falls back to its field default.
        this.transition = other.transition != null ? other.transition : Transition.SINE;
        this.scrollZoom = other.scrollZoom;
        this.scrollSteps = other.scrollSteps;
        this.zoomPerStep = other.zoomPerStep;
        this.retainSteps = other.retainSteps;
        this.zoomKeyBehaviour = other.zoomKeyBehaviour != null ? other.zoomKeyBehaviour : KeyBehaviour.HOLD;
        this.relativeSensitivity = other.relativeSensitivity;
        this.cinematicCamera = other.cinematicCamera;
        this.affectHandFov = other.affectHandFov;
        this.hideSpyglassOverlay = other.hideSpyglassOverlay;
        this.spyglassBehaviour = other.spyglassBehaviour != null ? other.spyglassBehaviour : SpyglassBehaviour.OVERRIDE;
        this.spyglassSound = other.spyglassSound;
        this.secondaryZoomAmount = other.secondaryZoomAmount;
        this.secondaryHideHud = other.secondaryHideHud;
        this.showZoomIndicator = other.showZoomIndicator;
        this.vignetteStrength = other.vignetteStrength;
    }

    /**
     * Only numeric fields are bounded. For example, scrollSteps 150 becomes 100 and
     * vignetteStrength -0.2 becomes 0.0.
     */
    private void sanitize() {
        initialZoom = clamp(initialZoom, 1.0, 100.0);
        zoomInTime = clamp(zoomInTime, 0.0, 5.0);
        zoomOutTime = clamp(zoomOutTime, 0.0, 5.0);
        scrollSteps = (int) clamp(scrollSteps, 0, 100);
        zoomPerStep = clamp(zoomPerStep, 1.0, 200.0);
        secondaryZoomAmount = clamp(secondaryZoomAmount, 1.0, 100.0);
        vignetteStrength = clamp(vignetteStrength, 0.0, 1.0);
    }

    /**
     * Raises value to min, then caps it at max: clamp(7, 1, 5) gives 5.
     */
    private static double clamp(double value, double min, double max) {
        return Math.min(max, Math.max(min, value));
    }
}
