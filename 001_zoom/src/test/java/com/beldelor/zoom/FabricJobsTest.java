/*
 * Drives the mod end to end through Play.run, which takes a launcher class, a temporary game
 * directory, an optional starting config JSON and a newline-separated script of player actions,
 * and returns the printed transcript that the assertions search. Config checks read the saved file
 * back with Play.config, and hud(out, n) picks the n-th HUD dump, counting from 1. Each test gets
 * its own directory through the TempDir field, so a test that calls play twice sees the first
 * run's saved config in the second. Key actions name the mod's bindings by their translation keys,
 * held in ZOOM and SECONDARY.
 */
package com.beldelor.zoom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Play.hud;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Play;

/** Each job played through the Fabric stand-in launcher, the way a player starts the game. */
class FabricJobsTest {

    /**
     * Each ends in a space so a test can append down or up to make one key action.
     */
    private static final String ZOOM = "key key.afkz-zoom.zoom ";
    private static final String SECONDARY = "key key.afkz-zoom.zoomSecondary ";

    @TempDir
    Path dir;

    /**
     * Several tests below rely on a null json keeping the file that an earlier run in the same
     * directory left.
     */
    private String play(String json, String actions) throws Exception {
        return Play.run("net.fabricmc.loader.launch.FabricLauncher", dir, json, actions);
    }

    @Test
    void firstStartWritesDefaultsAndLogsTheBaseZoom() throws Exception {
        // An empty script only starts the game, which is enough for the defaults to be written and
        // the init line to be logged.
        String out = play(null, "");
        assertTrue(out.contains("Initialized (base zoom 4.0x)"), out);
        assertTrue(Play.config(dir).contains("\"zoomKeyBehaviour\": \"HOLD\""));
    }

    @Test
    void handEditedConfigIsClampedAndUnknownEnumFallsBack() throws Exception {
        // 500 is over the 100 cap and 9 over the 5-second limit, so the reload logs a base zoom of
        // 100.0x; BOUNCE names no transition and falls back.
        String out = play("{\"initialZoom\": 500, \"zoomInTime\": 9, \"transition\": \"BOUNCE\"}", "/afkzzoom reload\n");
        assertTrue(out.contains("base zoom 100.0x"), out);
        assertTrue(out.contains("[chat] AFKZ Zoom config reloaded."), out);
        // The second run sets the base zoom, which saves the config, so the check covers the
        // clamped values as that save wrote them.
        String saved = play(null, "/afkzzoom 100\n") + Play.config(dir);
        assertTrue(saved.contains("\"zoomInTime\": 5.0") && saved.contains("\"transition\": \"SINE\""), saved);
    }

    @Test
    void brokenJsonKeepsTheValuesAndWarns() throws Exception {
        String out = play("{ broken", "");
        assertTrue(out.contains("WARN") && out.contains("Could not read config"), out);
        assertTrue(out.contains("base zoom 4.0x"), out);
        // The unreadable file stays on disk as it was rather than being replaced by defaults.
        assertEquals("{ broken", Play.config(dir));
    }

    @Test
    void holdZoomEasesInShowsTheIndicatorAndEasesOut() throws Exception {
        // One tick after the press is not yet full zoom, so the first dump has no 4.0x; after five
        // ticks it has, and six ticks after release the indicator is gone.
        String out = play(null, "join\n" + ZOOM + "down\ntick\nhud\ntick 4\nhud\n" + ZOOM + "up\ntick 6\nhud\n");
        assertFalse(hud(out, 1).contains("\"4.0x\""), out);
        assertTrue(hud(out, 2).contains("#FFFFFFFF \"4.0x\""), out);
        assertFalse(hud(out, 3).contains("x\""), out);
    }

    @Test
    void toggleModeFlipsOnEachPress() throws Exception {
        // One press is key down, one tick, key up, five ticks to settle, then a dump; the script
        // repeats it twice.
        String press = ZOOM + "down\ntick\n" + ZOOM + "up\ntick 5\nhud\n";
        String out = play("{\"zoomKeyBehaviour\": \"TOGGLE\"}", "join\n" + press + press);
        assertTrue(hud(out, 1).contains("\"4.0x\""), out);
        assertFalse(hud(out, 2).contains("x\""), out);
    }

    @Test
    void secondaryZoomWinsOverThePrimary() throws Exception {
        // Both keys are held, and the HUD shows the secondary's 8.0x rather than the primary's
        // 4.0x.
        String out = play(null, "join\n" + ZOOM + "down\n" + SECONDARY + "down\ntick 5\nhud\n");
        assertTrue(hud(out, 1).contains("\"8.0x\""), out);
    }

    @Test
    void stickyZoomFlipsAndAScreenOrLeavingClearsIt() throws Exception {
        // Three phases: the bare command turns zoom on, opening the config screen and escaping
        // leaves it off, and zooming again then leaving and rejoining also ends it.
        String out = play(null, "join\n/afkzzoom\ntick 5\nhud\n/afkzzoom config\ntick 2\nesc\ntick 6\nhud\n"
                + "/afkzzoom\ntick 5\nleave\ntick\njoin\ntick 6\nhud\n");
        assertTrue(hud(out, 1).contains("\"4.0x\""), out);
        assertFalse(hud(out, 2).contains("x\""), out);
        assertFalse(hud(out, 3).contains("x\""), out);
    }

    @Test
    void vignetteFollowsStrengthAndProgressAndHidesWithTheHud() throws Exception {
        // In the gradient asserted below, alpha 27 is the 1B byte of #1B000000, fading to
        // #00000000.
        String out = play(null, "join\n" + ZOOM + "down\ntick 5\nhud\nf1\nhud\n");
        // Strength 0.4 at progress 0.75 (divisor 4) gives alpha 27.
        assertTrue(hud(out, 1).contains("gradient 0 0 480 67 #1B000000 #00000000"), out);
        // f1 hides the HUD, so the second dump has neither the gradient nor the indicator.
        assertFalse(hud(out, 2).contains("gradient") || hud(out, 2).contains("x\""), out);
        // A strength of 0 drops the gradient yet keeps the zoom indicator.
        String off = play("{\"vignetteStrength\": 0}", "join\n" + ZOOM + "down\ntick 5\nhud\n");
        assertFalse(hud(off, 1).contains("gradient"), off);
        assertTrue(hud(off, 1).contains("\"4.0x\""), off);
    }

    @Test
    void commandsSetResetAndRefuseOutOfRange() throws Exception {
        // 150 is over the command's maximum of 100 and abc is no number; both are refused with the
        // parser's messages, and only 6 is applied and saved.
        String out = play(null, "/afkzzoom 150\n/afkzzoom abc\n/afkzzoom 6\n");
        assertTrue(out.contains("[chat] Double must not be more than 100.0, found 150.0"), out);
        assertTrue(out.contains("[chat] Invalid double 'abc'"), out);
        assertTrue(out.contains("[chat] Base zoom set to 6.0x."), out);
        assertTrue(Play.config(dir).contains("\"initialZoom\": 6.0"));
        // reset writes the defaults back to the file, so initialZoom reads 4.0 again.
        out = play(null, "/afkzzoom reset\n");
        assertTrue(out.contains("[chat] AFKZ Zoom config reset to defaults."), out);
        assertTrue(Play.config(dir).contains("\"initialZoom\": 4.0"));
    }

    @Test
    void configCommandOpensTheScreenOnTheNextTick() throws Exception {
        // Right after the command there is still no screen; only after a tick does the dump show
        // the title text at 26, 22.
        String out = play(null, "/afkzzoom config\nscreen\ntick\nscreen\n");
        assertTrue(out.contains("no screen is open\n> tick\n> screen\n  text 26 22 #FFFFFFFF \"AFKZ Zoom v1.0.0\""), out);
    }

    @Test
    void settingsKeyOpensTheScreenWithTheCurrentScreenAsParent() throws Exception {
        String key = "key key.afkz-zoom.openSettings ";
        // The second press, made while the settings screen is open, opens another one above it:
        // the first escape returns to the first screen and the second leaves none.
        String out = play(null, "join\n" + key + "down\ntick\n" + key + "up\n" + key + "down\ntick\nesc\nscreen\nesc\nscreen\n");
        assertTrue(out.contains("> esc\n> screen\n  text 26 22 #FFFFFFFF \"AFKZ Zoom v1.0.0\""), out);
        assertTrue(out.endsWith("> esc\n> screen\nno screen is open\n"), out);
    }

    @Test
    void settingsScreenEditsADraftThatDoneSaves() throws Exception {
        // Base Zoom slider dragged from its start to its middle (15.5), Zoom Key to TOGGLE, then
        // the Camera tab's Cinematic Camera toggle, then Done.
        String out = play(null, "configure\nclick 314 95\ndrag 380 95\nclick 380 120\nclick 200 55\nclick 320 120\nscreen\nclick 200 240\n");
        // The screen dump taken after the Camera tab click must list the Cinematic Camera row.
        assertTrue(out.contains("\"Cinematic Camera\""), out);
        // Done writes the whole draft at once: the slider value, the key mode and the camera
        // toggle.
        String saved = Play.config(dir);
        assertTrue(saved.contains("\"initialZoom\": 15.5") && saved.contains("\"TOGGLE\"")
                && saved.contains("\"cinematicCamera\": true"), saved);
    }

    @Test
    void presetsAndResetFillTheDraftAndCancelOrEscapeDropIt() throws Exception {
        // The clicks at 440 55 and 200 100 choose a preset that sets a base zoom of 6.0, which
        // Done saves.
        String out = play(null, "configure\nclick 440 55\nclick 200 100\nclick 200 240\n");
        assertTrue(Play.config(dir).contains("\"initialZoom\": 6.0"), out);
        // This run resets the draft after the preset and ends with Done, so the file is back to
        // 4.0 and SINE.
        play(null, "configure\nclick 440 55\nclick 390 100\nclick 400 240\nclick 200 240\n");
        assertTrue(Play.config(dir).contains("\"initialZoom\": 4.0") && Play.config(dir).contains("\"SINE\""));
        // The preset is picked again and dropped, once with Cancel at 300 240 and once with
        // escape, so the file keeps 4.0.
        play(null, "configure\nclick 440 55\nclick 200 100\nclick 300 240\nconfigure\nclick 440 55\nclick 200 100\nesc\n");
        assertTrue(Play.config(dir).contains("\"initialZoom\": 4.0"));
    }

    @Test
    void displayGroupOpensAndTheContentScrolls() throws Exception {
        // Rows below the content band are hidden and leave Cancel its click. The Display group
        // shows once the content is scrolled to its end.
        String out = play(null, "configure\nclick 330 240\nscreen\nconfigure\nscroll 100 150 -20\nclick 200 200\nscreen\n"
                + "scroll 100 150 -20\nscreen\n");
        // Splitting on the screen action puts the dump after the first screen at index 1; the
        // click at 330 240 had closed that screen.
        assertTrue(out.split("> screen")[1].startsWith("\nno screen is open"), out);
        // After one scroll the click at 200 200 falls on a hidden row, and Zoom the Hand is still
        // out of view.
        assertFalse(out.split("> screen")[2].contains("Zoom the Hand"), out);
        // A second scroll reaches the end, where Zoom the Hand is drawn at y 147.
        assertTrue(out.split("> screen")[3].contains("text 26 147 #FFFFFFFF \"Zoom the Hand\""), out);
    }

    @Test
    void controllerLookIsDividedWhileZooming() throws Exception {
        // stick feeds a controller look; at 4.0x it is divided by 4, so 1 and -2 become 0.25 and
        // -0.5.
        String out = play(null, "join\nstick 1 -2\n" + ZOOM + "down\ntick 5\nstick 1 -2\n");
        assertTrue(out.contains("[look] 1.000 -2.000\n") && out.contains("[look] 0.250 -0.500\n"), out);
    }

    @Test
    void zoomNarrowsTheFieldOfViewAndTheHandFollowsItsOption() throws Exception {
        // The field of view of 70 divided by the 4.0x zoom gives 17.50 for both the world and the
        // hand.
        String out = play(null, "join\nfov\n" + ZOOM + "down\ntick 5\nfov\n");
        assertTrue(out.contains("[fov] world 70.00 hand 70.00\n") && out.contains("[fov] world 17.50 hand 17.50\n"), out);
        // With affectHandFov off only the world is narrowed; the hand keeps 70.00.
        out = play("{\"affectHandFov\": false}", "join\n" + ZOOM + "down\ntick 5\nfov\n");
        assertTrue(out.contains("[fov] world 17.50 hand 70.00\n"), out);
    }

    @Test
    void wheelStepsThePrimaryZoomElseMovesTheHotbar() throws Exception {
        String out = play(null, "join\n" + SECONDARY + "down\ntick 5\nscroll 0 0 -1\nhud\n" + SECONDARY + "up\n"
                + ZOOM + "down\ntick 5\nscroll 0 0 1\ntick 5\nhud\n");
        // During secondary zoom the wheel step moves the hotbar from slot 1 to 2 and the zoom
        // stays 8.0x; during primary zoom the step is taken, the slot stays 2, and 4.0 times 1.15
        // shows as 4.6x.
        assertTrue(hud(out, 1).contains("[hotbar, slot 2]") && hud(out, 1).contains("\"8.0x\""), out);
        assertTrue(hud(out, 2).contains("[hotbar, slot 2]") && hud(out, 2).contains("\"4.6x\""), out);
        // With scrollZoom off the upward step reaches the hotbar, wrapping from slot 1 to slot 9,
        // and the zoom stays 4.0x.
        out = play("{\"scrollZoom\": false}", "join\n" + ZOOM + "down\ntick 5\nscroll 0 0 1\ntick 5\nhud\n");
        assertTrue(hud(out, 1).contains("[hotbar, slot 9]") && hud(out, 1).contains("\"4.0x\""), out);
    }

    @Test
    void lookTurnsAsFarAsTheZoomDividesUnlessSensitivityIsAbsolute() throws Exception {
        // look 100 -20 turns by 15.000 and -3.000 unzoomed, a factor of 0.15, and by a quarter of
        // that at 4.0x.
        String look = "join\nlook 100 -20\n" + ZOOM + "down\ntick 5\nlook 100 -20\n";
        String out = play(null, look);
        assertTrue(out.contains("[turn] 15.000 -3.000\n") && out.contains("[turn] 3.750 -0.750\n"), out);
        out = play("{\"relativeSensitivity\": false}", look);
        // With relativeSensitivity off the zoomed look turns 15.000 again, so that text appears
        // twice.
        assertTrue(out.indexOf("[turn] 15.000") < out.lastIndexOf("[turn] 15.000"), out);
    }

    @Test
    void cinematicCameraSmoothsTheLookOnlyWhileZooming() throws Exception {
        String out = play("{\"cinematicCamera\": true, \"relativeSensitivity\": false}",
                "join\nlook 100 0\n" + ZOOM + "down\ntick 5\nlook 100 0\nlook 0 0\n");
        // The divisor is 1 here, so the smaller turns come from smoothing alone: before zooming
        // the look is a plain 15.000, zoomed it turns 7.500, and a look of 0 0 still carries on by
        // 3.750.
        assertTrue(out.contains("[turn] 15.000 0.000\n> key") && out.contains("[turn] 7.500 0.000\n> look 0 0\n[turn] 3.750"), out);
    }

    @Test
    void zoomTakesOverTheSpyglassOverlayFieldOfViewAndSound() throws Exception {
        String out = play(null, "join\nspyglass on\nfov\nhud\n" + ZOOM + "down\ntick 5\nfov\nhud\n");
        // Scoping alone narrows 70 to 7.00 and plays the use sound; the zoom's 17.50 then replaces
        // it, with the scope overlay hidden.
        assertTrue(out.contains("[sound] minecraft:item.spyglass.use") && out.contains("[fov] world 7.00"), out);
        assertTrue(hud(out, 1).contains("[spyglass_scope]"), out);
        assertTrue(out.contains("[fov] world 17.50") && !hud(out, 2).contains("[spyglass_scope]"), out);
        // With COMBINE the spyglass narrowing multiplies with the zoom, 7.00 divided by 4 giving
        // 1.75, and with spyglassSound off neither the on nor the off sound is heard.
        out = play("{\"spyglassBehaviour\": \"COMBINE\", \"spyglassSound\": false}",
                "join\n" + ZOOM + "down\ntick 5\nspyglass on\nfov\nspyglass off\n");
        assertTrue(out.contains("[fov] world 1.75") && !out.contains("[sound]"), out);
    }

    @Test
    void secondaryZoomHidesTheWholeHudWithTheOptionUntilReleased() throws Exception {
        String out = play("{\"secondaryHideHud\": true}", "join\n" + SECONDARY + "down\ntick 5\nhud\n"
                + SECONDARY + "up\ntick 6\nhud\n");
        // While the secondary zoom hides the HUD the first dump is entirely blank; six ticks after
        // release the crosshair is back.
        assertTrue(hud(out, 1).isBlank(), out);
        assertTrue(hud(out, 2).contains("[crosshair]"), out);
    }
}
