/*
 * Reads the currently open screen through reflection, so one build works whether the running
 * client exposes it via the gui object or a direct field, and opens a given screen.
 */
package com.beldelor.zoom.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenCompat {
	private ScreenCompat() {}

	// Tries the gui's screen() accessor first, then falls back to the public screen field.
	public static Screen currentScreen() {
		Minecraft client = Minecraft.getInstance();
		try {
			// A missing field or method lands in the catch below, so the second lookup runs.
			Object gui = Minecraft.class.getField("gui").get(client);
			return (Screen) gui.getClass().getMethod("screen").invoke(gui);
		} catch (ReflectiveOperationException ignored) {
		}
		try {
			return (Screen) Minecraft.class.getField("screen").get(client);
		} catch (ReflectiveOperationException ignored) {
		}
		// Null when neither lookup works, so callers must handle it.
		return null;
	}

	public static void setScreen(Screen screen) {
		Minecraft.getInstance().setScreenAndShow(screen);
	}
}
