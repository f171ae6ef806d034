/*
 * Client startup wires input, overlays and commands to the shared ZoomState and ZoomConfig. It
 * registers three key mappings and the optional controller bridge, and adds two HUD layers, an
 * edge vignette and a magnification readout, that read ZoomState each frame. At the end of every
 * client tick it feeds key states into ZoomState and advances its transition. The /afkzzoom
 * command tree toggles sticky zoom or edits the config through ZoomConfig methods that sanitize.
 */
package com.beldelor.zoom.client;

import com.beldelor.zoom.AfkzZoom;
import com.beldelor.zoom.ZoomState;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class AfkzZoomClient implements ClientModInitializer {

    /** Primary zoom key (HOLD or TOGGLE depending on config). */
    public static KeyMapping zoomKey;
    /** Secondary zoom key. */
    public static KeyMapping secondaryZoomKey;
    /** Convenience keybind that opens the settings screen. */
    public static KeyMapping openSettingsKey;

    @Override
    public void onInitializeClient() {
        // All three mappings share one category built in the mod's namespace.
        KeyMapping.Category category = KeyMapping.Category.register(AfkzZoom.id("zoom"));

        AfkzZoomControlify.init();

        zoomKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.afkz-zoom.zoom", 6, category));
        secondaryZoomKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.afkz-zoom.zoomSecondary", 63, category));
        // Created unbound, so this key does nothing until the player assigns it.
        openSettingsKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.afkz-zoom.openSettings", InputConstants.UNKNOWN.getValue(), category));

        /* In-world overlays drawn after the vanilla HUD. */
        HudElementRegistry.addLast(AfkzZoom.id("zoom_vignette"), (graphics, deltaTracker) -> {
            double strength = AfkzZoom.CONFIG.vignetteStrength;
            // Skip drawing when the vignette is turned off or neither zoom is active.
            if (strength <= 0 || !ZoomState.isZooming()) {
                return;
            }
            float progress = ZoomState.zoomProgress();
            if (progress <= 0) {
                return;
            }
            Minecraft client = Minecraft.getInstance();
            if (client.player == null || client.gui.hud.isHidden()) {
                return;
            }
            // alpha = 90 × strength × progress, where progress is (divisor − 1) / 4 capped at 1;
            // strength 0.4 at divisor 3 gives 90 × 0.4 × 0.5 = 18.
            int alpha = (int) (90 * strength * progress);
            if (alpha <= 0) {
                return;
            }
            int w = client.getWindow().getGuiScaledWidth();
            int h = client.getWindow().getGuiScaledHeight();
            // The edge band is a quarter of the shorter side; a 480×270 scaled window gives 67.
            int band = Math.min(w, h) / 4;
            // Shifting alpha into the top byte gives black at that opacity, and the gradients fade
            // to 0, fully transparent.
            int solid = alpha << 24;
            graphics.fillGradient(0, 0, w, band, solid, 0);
            graphics.fillGradient(0, h - band, w, h, 0, solid);

            int steps = 8;
            for (int i = 0; i < steps; i++) {
                // Eight side strips fade inward: strip i gets alpha × (8 − i) / 8, so with alpha
                // 18 the outermost is 18 and the innermost 2.
                int inset = (steps - i) * alpha / steps;
                int color = inset << 24;
                int x0 = band * i / steps;
                int x1 = band * (i + 1) / steps;
                // Side strips span only between the top and bottom bands, so the corners are not
                // painted twice.
                graphics.fill(x0, band, x1, h - band, color);
                graphics.fill(w - x1, band, w - x0, h - band, color);
            }
        });

        HudElementRegistry.addLast(AfkzZoom.id("zoom_indicator"), (graphics, deltaTracker) -> {
            if (!AfkzZoom.CONFIG.showZoomIndicator || !ZoomState.isZooming()) {
                return;
            }
            // This is 1 whenever relative sensitivity is off, so the readout then stays hidden.
            float divisor = ZoomState.getSensitivityDivisor();
            // The threshold hides the label near the end of a zoom-out, while the divisor is still
            // easing toward 1.
            if (divisor <= 1.01f) {
                return;
            }
            Minecraft client = Minecraft.getInstance();
            if (client.player == null || client.gui.hud.isHidden()) {
                return;
            }
            // A divisor of 4 shows as "4.0x", placed 10 pixels from the right edge and 30 from the
            // bottom.
            String text = String.format("%.1fx", divisor);
            int x = client.getWindow().getGuiScaledWidth() - client.font.width(text) - 10;
            int y = client.getWindow().getGuiScaledHeight() - 30;
            graphics.text(client.font, text, x, y, 0xFFFFFFFF, true);
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drains every press queued this tick; each one opens the settings screen with the
            // screen current at that moment as its parent.
            while (openSettingsKey.consumeClick()) {
                client.gui.setScreen(AfkzZoomSettingsScreen.create(client.gui.screen()));
            }

            // With no player or with any screen open, key state is cleared, sticky zoom included,
            // but tick() still runs so the view returns to no zoom through the configured
            // transition.
            if (client.player == null || client.gui.screen() != null) {
                ZoomState.resetKeys();
                ZoomState.tick();
            } else {
                ZoomState.updateKeys(zoomKey.isDown(), secondaryZoomKey.isDown());
                ZoomState.tick();
            }
        });

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommands.literal("afkzzoom")
                        .executes(ctx -> {
                            // Bare /afkzzoom flips sticky zoom, which keeps primary zoom active
                            // without holding a key.
                            ZoomState.flipSticky();
                            return 1;
                        })
                        .then(ClientCommands.literal("reload")
                                .executes(ctx -> {
                                    // If the file cannot be read, in-memory values stay as they
                                    // were, and the reloaded message is still sent.
                                    AfkzZoom.CONFIG.load();
                                    ctx.getSource().sendFeedback(Component.translatable("command.afkz-zoom.reloaded"));
                                    return 1;
                                }))
                        .then(ClientCommands.literal("reset")
                                .executes(ctx -> {
                                    AfkzZoom.CONFIG.reset();
                                    ctx.getSource().sendFeedback(Component.translatable("command.afkz-zoom.reset"));
                                    return 1;
                                }))
                        .then(ClientCommands.literal("config")
                                .executes(ctx -> {
                                    Minecraft client = Minecraft.getInstance();
                                    // Queues the screen change on the client instead of setting it
                                    // inside the command callback.
                                    client.execute(() -> client.gui.setScreen(
                                            AfkzZoomSettingsScreen.create(client.gui.screen())));
                                    return 1;
                                }))
                        .then(ClientCommands.argument("zoom", DoubleArgumentType.doubleArg(1.0, 100.0))
                                .executes(ctx -> {
                                    double zoom = DoubleArgumentType.getDouble(ctx, "zoom");
                                    AfkzZoom.CONFIG.initialZoom = zoom;
                                    AfkzZoom.CONFIG.save();
                                    ctx.getSource().sendFeedback(Component.translatable(
                                            "command.afkz-zoom.set", String.format("%.1f", zoom)));
                                    return 1;
                                }))
        ));

        AfkzZoom.LOGGER.info("[AFKZ Zoom] Client initialized");
    }

    /** The loaded mod version from this mod's Fabric metadata, or "?" if it can't be found. */
    public static String modVersion() {
        // Reads this mod's human-readable version from its container; an absent container yields
        // "?".
        return FabricLoader.getInstance().getModContainer(AfkzZoom.MOD_ID)
                .map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse("?");
    }
}
