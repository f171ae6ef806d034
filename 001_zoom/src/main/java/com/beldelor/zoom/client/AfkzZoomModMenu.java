package com.beldelor.zoom.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Registers the AFKZ Zoom config screen with Mod Menu's "Configure" button.
 */
public class AfkzZoomModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu supplies its own screen as the parent.
        return AfkzZoomSettingsScreen::create;
    }
}
