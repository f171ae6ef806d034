/*
 * Each test starts a fresh session in its own TempDir through Play.run with the Forge launcher and
 * searches the transcript, using hud(out, n) for the n-th HUD dump and Play.config for the saved
 * file. Together they cover config loading, the HUD layers, the spyglass overlay, the commands,
 * the settings screen, and the zoom's view and wheel handling.
 */
package com.beldelor.zoom;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Play.hud;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Play;

/** Each job played through the Forge stand-in launcher, the way a player starts the game. */
class ForgeJobsTest {

    private static final String ZOOM = "key key.afkz-zoom.zoom ";
    private static final String SECONDARY = "key key.afkz-zoom.zoomSecondary ";

    @TempDir
    Path dir;

    private String play(String json, String actions) throws Exception {
        return Play.run("net.minecraftforge.launch.ForgeLauncher", dir, json, actions);
    }

    @Test
    void startWritesDefaultsThenLoadsTheFileAndLogsTheBaseZoom() throws Exception {
        assertTrue(play(null, "").contains("Client initialized (base zoom 4.0x)"));
        assertTrue(Play.config(dir).contains("\"initialZoom\": 4.0"));
        // The second run starts from a file with initialZoom 5, which both the log and the
        // indicator pick up.
        String out = play("{\"initialZoom\": 5}", "join\n" + ZOOM + "down\ntick 5\nhud\n");
        assertTrue(out.contains("Client initialized (base zoom 5.0x)"), out);
        assertTrue(hud(out, 1).contains("\"5.0x\""), out);
    }

    @Test
    void zoomDrawsTheVignetteAndIndicatorLayersUnlessTheHudIsHidden() throws Exception {
        String out = play(null, "join\n" + ZOOM + "down\ntick 5\nhud\nf1\nhud\n");
        // The vignette gradient and the 4.0x indicator are drawn together; after f1 neither draws.
        assertTrue(hud(out, 1).contains("gradient 0 0 480 67 #1B000000") && hud(out, 1).contains("\"4.0x\""), out);
        assertFalse(hud(out, 2).contains("gradient") || hud(out, 2).contains("text"), out);
    }

    @Test
    void cameraOverlayIsSkippedWhileTheZoomHidesTheSpyglassOverlay() throws Exception {
        // A single tick into the zoom is enough for the scope overlay to go while the crosshair
        // stays.
        String out = play(null, "join\nspyglass on\nhud\n" + ZOOM + "down\ntick\nhud\n");
        assertTrue(hud(out, 1).contains("[spyglass_scope]"), out);
        assertFalse(hud(out, 2).contains("[spyglass_scope]"), out);
        assertTrue(hud(out, 2).contains("[crosshair]"), out);
    }

    @Test
    void hudLayersHideDuringSecondaryZoomWithTheOptionAndComeBack() throws Exception {
        String out = play("{\"secondaryHideHud\": true}", "join\n" + SECONDARY + "down\ntick 5\nhud\n"
                + SECONDARY + "up\ntick 6\nhud\n");
        // While the secondary zoom hides the HUD neither text nor gradient is drawn; after release
        // other layers, such as the crosshair and chat overlay, return.
        assertFalse(hud(out, 1).contains("text") || hud(out, 1).contains("gradient"), out);
        assertTrue(hud(out, 2).contains("[crosshair]") && hud(out, 2).contains("[chat_overlay]"), out);
    }

    @Test
    void commandsAnswerThroughSendSuccessAndRefuseOutOfRange() throws Exception {
        // One session: a refused value, a set to 6 and a reload keep 6.0, the bare command then
        // zooms to 6.0x, and reset puts 4.0 back on disk.
        String out = play(null, "join\n/afkzzoom 150\n/afkzzoom 6\n/afkzzoom reload\n/afkzzoom\ntick 8\nhud\n/afkzzoom reset\n");
        assertTrue(out.contains("[chat] Double must not be more than 100.0, found 150.0"), out);
        assertTrue(out.contains("[chat] Base zoom set to 6.0x.\n") && out.contains("[chat] AFKZ Zoom config reloaded."), out);
        assertTrue(hud(out, 1).contains("\"6.0x\""), out);
        assertTrue(out.contains("[chat] AFKZ Zoom config reset to defaults."), out);
        assertTrue(Play.config(dir).contains("\"initialZoom\": 4.0"));
    }

    @Test
    void settingsKeyAndConfigButtonOpenTheScreenAndDoneSaves() throws Exception {
        // The settings key opens the screen, the click at 380 95 sets the base zoom to 15.5, and
        // Done saves and closes; the config command and then the configure action open it again.
        String out = play(null, "join\nkey key.afkz-zoom.openSettings down\ntick\nscreen\nclick 380 95\nclick 200 240\n"
                + "screen\n/afkzzoom config\ntick\nesc\nconfigure\nscreen\n");
        assertTrue(out.contains("> screen\n  text 26 22 #FFFFFFFF \"AFKZ Zoom v1.0.0\""), out);
        assertTrue(out.contains("> screen\nno screen is open"), out);
        assertTrue(out.contains("> configure\n> screen\n  text 26 22 #FFFFFFFF \"AFKZ Zoom v1.0.0\""), out);
        assertTrue(Play.config(dir).contains("\"initialZoom\": 15.5"));
    }

    @Test
    void sharedMixinsNarrowTheViewAndTakeTheWheelWhileZooming() throws Exception {
        String out = play(null, "join\n" + ZOOM + "down\ntick 5\nfov\nscroll 0 0 1\ntick 5\nhud\n");
        assertTrue(out.contains("[fov] world 17.50 hand 17.50\n"), out);
        // Starting on slot 1, the wheel step is taken by the zoom: the slot stays 1, and 4.0 times
        // 1.15 shows as 4.6x.
        assertTrue(hud(out, 1).contains("[hotbar, slot 1]") && hud(out, 1).contains("\"4.6x\""), out);
    }
}
