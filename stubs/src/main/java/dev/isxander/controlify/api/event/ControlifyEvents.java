// Stand-in for Controlify's API (not served here): the look input modifiers.
package dev.isxander.controlify.api.event;

import dev.isxander.controlify.api.ingameinput.LookInputModifier;

import net.fabricmc.fabric.api.event.Event;

public final class ControlifyEvents {

    public static final Event<LookInputModifier> LOOK_INPUT_MODIFIER = new Event<>();

    private ControlifyEvents() {
    }
}
