/*
 * Common entry point: loads the shared ZoomConfig when the mod initializes, and exposes the logger
 * and an identifier helper for the mod's namespace.
 */
package com.beldelor.zoom;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AfkzZoom implements ModInitializer {
    public static final String MOD_ID = "afkz-zoom";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Every class reads this one config instance, and it holds field defaults until load() runs.
     */
    public static final ZoomConfig CONFIG = new ZoomConfig();

    @Override
    public void onInitialize() {
        CONFIG.load();
        LOGGER.info("[AFKZ Zoom] Initialized (base zoom {}x)", CONFIG.initialZoom);
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
