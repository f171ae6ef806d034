package com.beldelor.zoom.client;

import net.minecraft.client.gui.screens.Screen;

/**
 * Entry point for the AFKZ Zoom settings UI.
 *
 * The settings are rendered by {@link AfkzZoomDarkScreen}.
 */
public final class AfkzZoomSettingsScreen {

    private AfkzZoomSettingsScreen() {
    }

    /**
     * Returns a new screen each call; parent is the screen shown before it.
     */
    public static Screen create(Screen parent) {
        return new AfkzZoomDarkScreen(parent);
    }
}
