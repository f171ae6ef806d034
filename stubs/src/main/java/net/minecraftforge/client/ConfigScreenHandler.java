// Stand-in for Forge (not served here): the mod list's config button.
package net.minecraftforge.client;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;

public final class ConfigScreenHandler {

    private ConfigScreenHandler() {
    }

    public record ConfigScreenFactory(Function<Screen, Screen> screenFunction) {
    }
}
