/*
 * Client-side mod entry: its constructor loads the shared config, creates three key mappings and
 * subscribes handlers to Forge event buses for key registration, client ticks, HUD layers and
 * client commands. Each client tick passes the held state of the zoom and secondary keys to
 * ZoomState and advances it, releasing the keys whenever there is no player or a screen is open.
 * The HUD handlers read ZoomState and the config on every draw to paint a vignette and a
 * zoom-factor label, and attach visibility conditions to vanilla layers found by reflection.
 * Commands toggle zoom, reload or reset the config, open the settings screen, or set the base
 * zoom.
 */
package com.beldelor.zoom.client;

import com.beldelor.zoom.AfkzZoom;
import com.beldelor.zoom.ZoomState;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import java.util.function.BooleanSupplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Client-side entrypoint: key bindings, per-tick state updates, commands and
 * the in-game settings screen hook.
 */
@Mod(AfkzZoom.MOD_ID)
public final class AfkzZoomClient {

    /**
     * Static so the tick, HUD and registration handlers can reach them; they are assigned in the
     * constructor and stay null until then.
     */
    public static KeyMapping zoomKey;
    public static KeyMapping secondaryZoomKey;
    public static KeyMapping openSettingsKey;

    /** The mod's own keybind category. */
    private static final KeyMapping.Category ZOOM_CATEGORY =
            KeyMapping.Category.register(AfkzZoom.id("zoom"));

    public AfkzZoomClient(FMLJavaModLoadingContext context) {
        // Loaded before anything else so the logged base zoom and every later handler see values
        // from the file, already clamped by sanitize, rather than the field defaults.
        AfkzZoom.CONFIG.load();

        zoomKey = new KeyMapping("key.afkz-zoom.zoom", 6, ZOOM_CATEGORY);
        secondaryZoomKey =
                new KeyMapping("key.afkz-zoom.zoomSecondary", 63, ZOOM_CATEGORY);
        // Created unbound through InputConstants.UNKNOWN, so it does nothing until the player
        // assigns a key.
        openSettingsKey =
                new KeyMapping("key.afkz-zoom.openSettings", InputConstants.UNKNOWN.getValue(), ZOOM_CATEGORY);

        // These calls only subscribe; the handlers run later when Forge posts each event, and
        // registerKeyMappings depends on the key fields assigned above.
        RegisterKeyMappingsEvent.BUS.addListener(this::registerKeyMappings);
        TickEvent.ClientTickEvent.Post.BUS.addListener(event -> onClientTick());
        AddGuiOverlayLayersEvent.BUS.addListener(this::addGuiLayers);
        RegisterClientCommandsEvent.BUS.addListener(this::registerClientCommands);

        // Settings screen factory on the mod list's config button.
        context.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class, () ->
                new ConfigScreenHandler.ConfigScreenFactory(AfkzZoomSettingsScreen::create));

        AfkzZoom.LOGGER.info("[AFKZ Zoom] Client initialized (base zoom {}x)", AfkzZoom.CONFIG.initialZoom);
    }

    /** The loaded mod version, or "?" if it can't be found. */
    public static String modVersion() {
        // If no container is found for MOD_ID, the Optional is empty and "?" is returned instead
        // of throwing.
        return ModList.getModContainerById(AfkzZoom.MOD_ID)
                .map(container -> container.getModInfo().getVersion().toString())
                .orElse("?");
    }

    private void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(zoomKey);
        event.register(secondaryZoomKey);
        event.register(openSettingsKey);
    }

    private void onClientTick() {
        Minecraft client = Minecraft.getInstance();

        // Open the settings screen on each press of the settings key.
        while (openSettingsKey.consumeClick()) {
            // consumeClick is drained in a loop, so every queued press is handled; the current
            // screen is passed in as the parent.
            ScreenCompat.setScreen(AfkzZoomSettingsScreen.create(ScreenCompat.currentScreen()));
        }

        // With no player or an open screen the keys are released, but tick still runs so ZoomState
        // keeps advancing while in menus.
        if (client.player == null || ScreenCompat.currentScreen() != null) {
            // Release zoom keys while in menus / no world.
            ZoomState.resetKeys();
            ZoomState.tick();
            return;
        }

        // Sent every tick as raw held state, not only on press or release.
        ZoomState.updateKeys(zoomKey.isDown(), secondaryZoomKey.isDown());
        ZoomState.tick();
    }

    // --- HUD overlay layers ----------------------------------------------

    /**
     * Adds the vignette and zoom indicator overlays and gates vanilla HUD layers so
     * they hide while zooming. Layer constants are looked up reflectively; layers
     * missing in this version are skipped.
     */
    private void addGuiLayers(AddGuiOverlayLayersEvent event) {
        ForgeLayeredDraw root = event.getLayeredDraw();

        // The two custom layers are added straight to the root; each checks its own conditions
        // when drawn.
        root.add(AfkzZoom.id("zoom_vignette"), (graphics, deltaTracker) -> renderVignette(graphics));
        root.add(AfkzZoom.id("zoom_indicator"), (graphics, deltaTracker) -> renderZoomIndicator(graphics));

        // Hide the spyglass overlay while the zoom overrides it.
        condition(root, "PRE_SLEEP_STACK", "CAMERA_OVERLAY", () -> !shouldHideSpyglassOverlayNow());
        // Hide HUD while zooming, pop it back after.
        BooleanSupplier hudVisible = () -> !ZoomState.shouldHideHud();
        // One shared supplier gates every HUD layer below; CAMERA_OVERLAY gets this condition in
        // addition to the spyglass condition above.
        condition(root, "PRE_SLEEP_STACK", "CAMERA_OVERLAY", hudVisible);
        condition(root, "PRE_SLEEP_STACK", "CROSSHAIR", hudVisible);
        condition(root, "PRE_SLEEP_STACK", "CHANGE_STRATUM", hudVisible);
        condition(root, "PRE_SLEEP_STACK", "POTION_EFFECTS", hudVisible);
        condition(root, "PRE_SLEEP_STACK", "BOSS_OVERLAY", hudVisible);
        // Versions with separate hotbar layers gate each one; otherwise the whole hotbar stack.
        if (layerConstant("SPECTATOR_HOTBAR") != null) {
            // The presence of the SPECTATOR_HOTBAR constant picks per-layer gating inside
            // HOTBAR_AND_DECOS; without it the else branch gates HOTBAR_AND_DECOS as one layer of
            // PRE_SLEEP_STACK.
            condition(root, "HOTBAR_AND_DECOS", "SPECTATOR_HOTBAR", hudVisible);
            condition(root, "HOTBAR_AND_DECOS", "ITEM_HOTBAR", hudVisible);
            condition(root, "HOTBAR_AND_DECOS", "HEALTH_BAR", hudVisible);
            condition(root, "HOTBAR_AND_DECOS", "VEHICLE_HEALTH", hudVisible);
            condition(root, "HOTBAR_AND_DECOS", "BACKGROUND", hudVisible);
            condition(root, "HOTBAR_AND_DECOS", "EXPERIENCE_LEVEL", hudVisible);
            condition(root, "HOTBAR_AND_DECOS", "CONTEXTUAL_INFO", hudVisible);
            condition(root, "HOTBAR_AND_DECOS", "SELECTED_ITEM_NAME", hudVisible);
            condition(root, "HOTBAR_AND_DECOS", "SPECTATOR_ACTION", hudVisible);
        } else {
            condition(root, "PRE_SLEEP_STACK", "HOTBAR_AND_DECOS", hudVisible);
        }
        condition(root, "POST_SLEEP_STACK", "DEMO_OVERLAY", hudVisible);
        condition(root, "POST_SLEEP_STACK", "SCOREBOARD", hudVisible);
        condition(root, "POST_SLEEP_STACK", "HOTBAR_MESSAGE", hudVisible);
        condition(root, "POST_SLEEP_STACK", "TITLE_OVERLAY", hudVisible);
        condition(root, "POST_SLEEP_STACK", "CHAT_OVERLAY", hudVisible);
        condition(root, "POST_SLEEP_STACK", "TAB_LIST", hudVisible);
        condition(root, "POST_SLEEP_STACK", "SUBTITLE_OVERLAY", hudVisible);
        condition(root, "VANILLA_ROOT", "SLEEP_OVERLAY", hudVisible);
        condition(root, "VANILLA_ROOT", "SUBTITLE_OVERLAY", hudVisible);
    }

    /** Adds a condition to a layer inside a stack if both constants exist. */
    private static void condition(ForgeLayeredDraw root, String stackField, String layerField,
            BooleanSupplier condition) {
        Identifier stack = layerConstant(stackField);
        Identifier layer = layerConstant(layerField);
        // If either name is not a public static field, layerConstant returns null and the
        // condition is skipped silently, so a misspelled name fails without error.
        if (stack != null && layer != null) {
            root.addConditionTo(stack, layer, condition);
        }
    }

    /** Reads a layer identifier constant from ForgeLayeredDraw, or null if it doesn't exist. */
    private static Identifier layerConstant(String field) {
        try {
            // getField finds only public fields and get(null) reads a static value; a field that
            // is not an Identifier throws ClassCastException, which is caught and turned into
            // null.
            return (Identifier) ForgeLayeredDraw.class.getField(field).get(null);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }

    /** True when zoom-override is on and the player is actually using the spyglass right now. */
    private static boolean shouldHideSpyglassOverlayNow() {
        // The config-based check runs first, so the player is consulted only when override
        // applies; isScoping is true while the spyglass is in use.
        if (!ZoomState.shouldHideSpyglassOverlay()) {
            return false;
        }
        Minecraft client = Minecraft.getInstance();
        return client.player != null && client.player.isScoping();
    }

    private void renderVignette(GuiGraphicsExtractor graphics) {
        double strength = AfkzZoom.CONFIG.vignetteStrength;
        if (strength <= 0.0 || !ZoomState.isZooming() || ZoomState.shouldHideHud()) {
            return;
        }
        float progress = ZoomState.zoomProgress();
        if (progress <= 0.0f) {
            return;
        }
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || HudCompat.isHudHidden(client)) {
            return;
        }
        // Alpha grows with strength and progress and is truncated to int: strength 0.4 at progress
        // 1.0 gives 36, at progress 0.5 gives 18; very small products become 0 and return early.
        int maxAlpha = (int) (90 * strength * progress);
        if (maxAlpha <= 0) {
            return;
        }

        int w = client.getWindow().getGuiScaledWidth();
        int h = client.getWindow().getGuiScaledHeight();
        // Band is a quarter of the shorter side, e.g. a 854 by 480 scaled window gives 120.
        int band = Math.min(w, h) / 4;

        // Top & bottom bands (solid at edges, fading to transparent).
        graphics.fillGradient(0, 0, w, band, maxAlpha << 24, 0);
        // Colours are ARGB with black RGB; shifting by 24 places alpha in the top byte, and the
        // bottom gradient runs clear to dark so the dark edge sits at the screen edge.
        graphics.fillGradient(0, h - band, w, h, 0, maxAlpha << 24);
        // Left & right bands in vertical slices with alpha fading toward the centre.
        int slices = 8;
        for (int i = 0; i < slices; i++) {
            // Alpha steps down linearly from the outer edge: with maxAlpha 36, slice 0 gets 36 and
            // slice 7 gets 36 * 1 / 8 = 4.
            int sliceAlpha = (maxAlpha * (slices - i) / slices) << 24;
            // Bounds come from band * i / slices, so adjacent slices share edges and together
            // cover the whole band with no gaps even when band is not divisible by eight.
            int x0 = band * i / slices;
            int x1 = band * (i + 1) / slices;
            // Slices span only the height between the top and bottom bands, so the corners are
            // shaded by those bands alone.
            graphics.fill(x0, band, x1, h - band, sliceAlpha);
            // Mirrored onto the right edge by reflecting the slice bounds across the width.
            graphics.fill(w - x1, band, w - x0, h - band, sliceAlpha);
        }
    }

    private void renderZoomIndicator(GuiGraphicsExtractor graphics) {
        if (!AfkzZoom.CONFIG.showZoomIndicator || !ZoomState.isZooming() || ZoomState.shouldHideHud()) {
            return;
        }
        float divisor = ZoomState.getSensitivityDivisor();
        // The sensitivity divisor is shown as the zoom factor; values at or below 1.01 are hidden
        // so the label does not appear for an almost unzoomed view. A divisor of 4.0 shows as
        // "4.0x".
        if (divisor <= 1.01f) {
            return;
        }
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || HudCompat.isHudHidden(client)) {
            return;
        }
        String text = String.format("%.1fx", divisor);
        // Right-aligned using the measured text width, 10 pixels from the right edge and 30 above
        // the bottom.
        int x = client.getWindow().getGuiScaledWidth() - client.font.width(text) - 10;
        int y = client.getWindow().getGuiScaledHeight() - 30;
        graphics.text(client.font, text, x, y, 0xFFFFFFFF, true);
    }

    // --- Commands --------------------------------------------------------

    private void registerClientCommands(RegisterClientCommandsEvent event) {
        // Bare /afkzzoom calls flipSticky; the reload, reset and config literals and the numeric
        // argument are siblings under the same root.
        event.getDispatcher().register(Commands.literal("afkzzoom")
                .executes(context -> {
                    ZoomState.flipSticky();
                    return 1;
                })
                .then(Commands.literal("reload").executes(context -> {
                    AfkzZoom.CONFIG.load();
                    context.getSource().sendSuccess(() -> Component.translatable("command.afkz-zoom.reloaded"), false);
                    return 1;
                }))
                .then(Commands.literal("reset").executes(context -> {
                    AfkzZoom.CONFIG.reset();
                    context.getSource().sendSuccess(() -> Component.translatable("command.afkz-zoom.reset"), false);
                    return 1;
                }))
                .then(Commands.literal("config").executes(context -> {
                    Minecraft client = Minecraft.getInstance();
                    // Opening is deferred with client.execute, so the screen is set from the
                    // client's task queue rather than from inside command execution.
                    client.execute(() -> ScreenCompat.setScreen(AfkzZoomSettingsScreen.create(ScreenCompat.currentScreen())));
                    return 1;
                }))
                .then(Commands.argument("zoom", DoubleArgumentType.doubleArg(1.0, 100.0)).executes(context -> {
                    double zoom = DoubleArgumentType.getDouble(context, "zoom");
                    AfkzZoom.CONFIG.initialZoom = zoom;
                    // Saving persists the new base zoom immediately.
                    AfkzZoom.CONFIG.save();
                    context.getSource().sendSuccess(() -> Component.translatable("command.afkz-zoom.set",
                            String.format("%.1f", zoom)), false);
                    return 1;
                })));
    }
}
