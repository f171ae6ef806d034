package com.beldelor.zoom;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * All user-configurable mod options. Edited from the in-game settings screen
 * and persisted as JSON in the config directory.
 */
public class ZoomConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // --- Zoom feel ------------------------------------------------------

    /** Multiplier applied when zoom is first activated (e.g. 4.0 = 4× zoom). */
    public double initialZoom = 4.0;

    /** Seconds to animate into the zoom. 0 = instant. */
    public double zoomInTime = 0.2;

    /** Seconds to animate back out of the zoom. 0 = instant. */
    public double zoomOutTime = 0.25;

    /** Easing curve used for the zoom in/out transition. */
    public Transition transition = Transition.SINE;

    /** Allow adjusting the zoom level with the scroll wheel while zooming. */
    public boolean scrollZoom = true;

    /** Number of available scroll steps. */
    public int scrollSteps = 20;

    /** Zoom change per scroll step. */
    public double zoomPerStep = 15.0;

    /** Keep the adjusted zoom level when releasing/re-pressing the zoom key. */
    public boolean retainSteps = false;

    /** How the zoom key behaves: hold or toggle. */
    public KeyBehaviour zoomKeyBehaviour = KeyBehaviour.HOLD;

    /** Scale mouse sensitivity down with the zoom level for precise aiming. */
    public boolean relativeSensitivity = true;

    /** Use the cinematic camera while zoomed. */
    public boolean cinematicCamera = false;

    /** Reflect the zoom FOV in the first-person hand model. */
    public boolean affectHandFov = true;

    // --- Spyglass -------------------------------------------------------

    /** Hide the vanilla spyglass overlay. */
    public boolean hideSpyglassOverlay = true;

    /** How combining with the spyglass is handled. */
    public SpyglassBehaviour spyglassBehaviour = SpyglassBehaviour.OVERRIDE;

    /** Play the spyglass zoom-in/out sound. */
    public boolean spyglassSound = true;

    // --- Secondary zoom -------------------------------------------------

    /** FOV multiplier used while the secondary-zoom key is active. */
    public double secondaryZoomAmount = 8.0;

    /** Also hide the HUD while using the secondary zoom. */
    public boolean secondaryHideHud = false;

    // --- Rendering / UI -------------------------------------------------

    /** Show the current zoom factor on screen while zoomed. */
    public boolean showZoomIndicator = true;

    /** Vignette darkening strength while zoomed (0 = off). */
    public double vignetteStrength = 0.4;

    // --- Nested option types --------------------------------------------

    public enum Transition {
        INSTANT,
        LINEAR,
        SINE;

        /** Eased progress (0..1 in, 0..1 out) for the given linear progress. */
        public double apply(double t) {
            return switch (this) {
                // INSTANT returns t unchanged, exactly like LINEAR, so this method alone does not
                // make a transition instant.
                case INSTANT, LINEAR -> t;
                // SINE starts and ends slowly: t=0 gives 0, t=0.25 gives about 0.146, t=0.5 gives
                // 0.5 and t=1 gives 1.
                case SINE -> (1.0 - Math.cos(Math.PI * t)) / 2.0;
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

    // --- Persistence ----------------------------------------------------

    public Path file() {
        // The file sits directly in the loader's config directory as afkz-zoom.json.
        return FMLPaths.CONFIGDIR.get().resolve("afkz-zoom.json");
    }

    /** Loads the config from disk, or writes defaults if none exists. */
    public void load() {
        Path path = file();
        // With no file present, the current values are written out, so the first start leaves an
        // editable file behind.
        if (!Files.isRegularFile(path)) {
            save();
            return;
        }
        try {
            String raw = Files.readString(path);
            ZoomConfig loaded = GSON.fromJson(raw, ZoomConfig.class);
            // Gson yields null for an empty file; in that case the current values stay as they
            // are.
            if (loaded != null) {
                // Copies into this instance instead of replacing it, so every holder of the shared
                // CONFIG sees the loaded values.
                copyFrom(loaded);
            }
        } catch (IOException | JsonSyntaxException exception) {
            AfkzZoom.LOGGER.warn("[AFKZ Zoom] Could not read config, using defaults: {}", exception.toString());
        }
        // Runs even after a read error or a null parse, so values from the file are always
        // clamped, e.g. initialZoom 0.5 becomes 1.0.
        sanitize();
    }

    /** Persists the current config to disk. */
    public void save() {
        // Clamps before writing, so the file never holds out-of-range values, including ones set
        // by the command or the settings screen.
        sanitize();
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(this));
        } catch (IOException exception) {
            AfkzZoom.LOGGER.warn("[AFKZ Zoom] Could not save config: {}", exception.toString());
        }
    }

    /** Restores every option to its default value and saves. */
    public void reset() {
        // A fresh instance supplies the field initialisers, so defaults are declared only once, on
        // the fields themselves.
        copyFrom(new ZoomConfig());
        save();
    }

    private void copyFrom(ZoomConfig other) {
        this.initialZoom = other.initialZoom;
        this.zoomInTime = other.zoomInTime;
        this.zoomOutTime = other.zoomOutTime;
        // An explicit null or an unrecognised enum name in the file leaves the enum null, so it
        // falls back to the field's default.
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

    /** Clamps values to sane ranges so a hand-edited file can never break the mod. */
    private void sanitize() {
        initialZoom = clamp(initialZoom, 1.0, 100.0);
        zoomInTime = clamp(zoomInTime, 0.0, 5.0);
        zoomOutTime = clamp(zoomOutTime, 0.0, 5.0);
        // The value is clamped as a double and then cast back; any int inside 0..100 comes back
        // unchanged.
        scrollSteps = (int) clamp(scrollSteps, 0, 100);
        zoomPerStep = clamp(zoomPerStep, 1.0, 200.0);
        secondaryZoomAmount = clamp(secondaryZoomAmount, 1.0, 100.0);
        vignetteStrength = clamp(vignetteStrength, 0.0, 1.0);
    }

    private static double clamp(double value, double min, double max) {
        // Example: clamp(150, 1, 100) gives 100 and clamp(-2, 0, 5) gives 0.
        return Math.min(max, Math.max(min, value));
    }
}
