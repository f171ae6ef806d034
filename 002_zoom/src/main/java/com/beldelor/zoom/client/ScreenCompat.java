package com.beldelor.zoom.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenCompat {
	private ScreenCompat() {}

	// Tries the gui's screen() accessor first, then falls back to the public screen field.
	public static Screen currentScreen() {
		Minecraft client = Minecraft.getInstance();
		try {
			// getField and getMethod find only public members, so a non-public gui or screen()
			// falls through to the field lookup.
			Object gui = Minecraft.class.getField("gui").get(client);
			Method screenMethod = gui.getClass().getMethod("screen");
			return (Screen) screenMethod.invoke(gui);
		} catch (ReflectiveOperationException ignored) {
		}
		try {
			Field screenField = Minecraft.class.getField("screen");
			return (Screen) screenField.get(client);
		} catch (ReflectiveOperationException ignored) {
		}
		// Null means either no screen is open or neither accessor exists; callers cannot tell
		// these apart.
		return null;
	}

	public static void setScreen(Screen screen) {
		Minecraft.getInstance().setScreenAndShow(screen);
	}
}
