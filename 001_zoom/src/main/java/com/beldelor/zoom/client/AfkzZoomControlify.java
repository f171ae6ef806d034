package com.beldelor.zoom.client;

import com.beldelor.zoom.ZoomState;

import dev.isxander.controlify.api.event.ControlifyEvents;
import dev.isxander.controlify.api.ingameinput.LookInputModifier;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Optional bridge to Controlify.
 *
 * <p>Divides controller look input by the shared {@link ZoomState} sensitivity
 * divisor, so stick aim slows down while zoomed like mouse aim does. Nothing is
 * registered unless the {@code controlify} mod is loaded.
 */
public final class AfkzZoomControlify {

    private AfkzZoomControlify() {
    }

    /** Registers the stick-input compensation. Must be called on the client. */
    public static void init() {
        // Returns before touching any Controlify type when that mod is absent.
        if (!FabricLoader.getInstance().isModLoaded("controlify")) {
            return;
        }

        // Both look axes are divided; the divisor is 1 when not zooming or relativeSensitivity is
        // off, and never below 1.
        ControlifyEvents.LOOK_INPUT_MODIFIER.register(LookInputModifier.functional(
                (value, controller) -> value / ZoomState.getSensitivityDivisor(),
                (value, controller) -> value / ZoomState.getSensitivityDivisor()));
    }
}
