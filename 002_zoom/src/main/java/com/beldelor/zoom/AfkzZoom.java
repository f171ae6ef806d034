package com.beldelor.zoom;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AFKZ Zoom — a smooth, feature-rich zoom mod for Minecraft.
 * Common holder: shared logging, config and identifiers.
 */
public final class AfkzZoom {

    public static final String MOD_ID = "afkz_zoom";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Shared mod configuration. */
    public static final ZoomConfig CONFIG = new ZoomConfig();

    /**
     * Holder for static members only, so it is never instantiated.
     */
    private AfkzZoom() {
    }

    /** Convenience factory for mod-namespaced identifiers. */
    public static Identifier id(String path) {
        // Every identifier the mod creates uses the afkz_zoom namespace, so id("zoom_vignette")
        // gives afkz_zoom:zoom_vignette.
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
