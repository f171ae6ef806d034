/*
 * Unit checks of ZoomState's timing and scroll rules, driven directly without a launcher: ticks
 * feeds key states, steps ZoomState and reads the world divisor. The tests share AfkzZoom.CONFIG
 * and ZoomState's static state, so each one first resets the config and lets any leftover zoom
 * ease out.
 */
package com.beldelor.zoom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules behind the zoom: ZoomState's answers that the HUD, the mixins and Controlify read. */
class ZoomStateTest {

    @TempDir
    static Path dir;

    private final ZoomConfig cfg = AfkzZoom.CONFIG;

    @BeforeAll
    static void configDir() {
        // BeforeAll runs before any test instance is built, so the directory is set before the cfg
        // field first reaches AfkzZoom.
        System.setProperty("fabric.configDir", dir.toString());
    }

    @BeforeEach
    void settle() {
        cfg.reset();
        // Ten idle ticks are more than the default zoom-out time needs, so each test starts from
        // divisor 1.
        ticks(10, false, false);
    }

    private static float ticks(int n, boolean zoom, boolean secondary) {
        for (int i = 0; i < n; i++) {
            ZoomState.updateKeys(zoom, secondary);
            ZoomState.tick();
        }
        // Partial tick 1 gives the value as of the last tick; true asks for the world rather than
        // the hand.
        return ZoomState.getRenderDivisor(1f, true);
    }

    @Test
    void transitionsEaseAlongTheirCurveAndOutOverZoomOutTime() {
        // SINE over 0.2 s: a quarter of the time eases about 0.146 of the way from 1 to 4.
        assertEquals(1 + 3 * 0.1464, ticks(1, true, false), 1e-3);
        assertEquals(2.5, ticks(1, true, false), 1e-3);
        assertEquals(4.0, ticks(2, true, false), 1e-6);
        cfg.transition = ZoomConfig.Transition.LINEAR;
        // LINEAR back out over 0.25 s: a fifth of the way per tick.
        assertEquals(3.4, ticks(1, false, false), 1e-3);
        assertEquals(1.0, ticks(4, false, false), 1e-6);
        cfg.transition = ZoomConfig.Transition.INSTANT;
        assertEquals(4.0, ticks(1, true, false), 1e-6);
    }

    @Test
    void renderDivisorInterpolatesTheTickAndHandFovFollowsItsOption() {
        ticks(1, true, false);
        // Halfway through the next tick the divisor is halfway from 1 to about 1.439, so about
        // 1.220.
        assertEquals(1 + 3 * 0.1464 / 2, ZoomState.getRenderDivisor(0.5f, true), 1e-3);
        cfg.affectHandFov = false;
        assertEquals(1.0f, ZoomState.getRenderDivisor(1f, false));
        assertEquals(1 + 3 * 0.1464, ZoomState.getRenderDivisor(1f, true), 1e-3);
    }

    @Test
    void scrollStepsStayWithinScrollStepsAndResetWhenZoomEndsUnlessRetained() {
        cfg.scrollSteps = 2;
        cfg.transition = ZoomConfig.Transition.INSTANT;
        assertFalse(ZoomState.handleScroll(1));
        ticks(1, true, false);
        for (int i = 0; i < 3; i++) {
            assertTrue(ZoomState.handleScroll(1));
        }
        // Each step multiplies by 1.15; the third is past scrollSteps.
        assertEquals(4 * 1.15 * 1.15, ticks(1, true, false), 1e-4);
        ticks(1, false, false);
        // Releasing ended the zoom, so the steps were dropped and the new zoom starts back at 4.0.
        assertEquals(4.0, ticks(1, true, false), 1e-6);
        cfg.retainSteps = true;
        ZoomState.handleScroll(-1);
        ticks(1, false, false);
        // With retainSteps the one step down survives release: 4 / 1.15 is about 3.478.
        assertEquals(4 / 1.15, ticks(1, true, false), 1e-4);
    }

    @Test
    void aWheelWithoutAVerticalStepAndAMissingPlayerChangeNothing() {
        ticks(1, true, false);
        assertFalse(ZoomState.handleScroll(0));
        assertFalse(ZoomState.shouldSuppressSpyglassFov(null));
    }
}
