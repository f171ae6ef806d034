package com.beldelor.zoom.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Rounded rectangles and outlines drawn with plain fills, one row at a time in the corners. */
public final class Rounded {

    private Rounded() {
    }

    public static void rect(GuiGraphicsExtractor g, int x, int y, int w, int h, int radius, int color) {
        int r = fit(radius, w, h);
        g.fill(x, y + r, x + w, y + h - r, color);
        for (int row = 0; row < r; row++) {
            int in = inset(r, row);
            g.fill(x + in, y + row, x + w - in, y + row + 1, color);
            g.fill(x + in, y + h - 1 - row, x + w - in, y + h - row, color);
        }
    }

    /** A one-pixel outline of the same shape as rect. */
    public static void border(GuiGraphicsExtractor g, int x, int y, int w, int h, int radius, int color) {
        int r = fit(radius, w, h);
        g.fill(x + r, y, x + w - r, y + 1, color);
        g.fill(x + r, y + h - 1, x + w - r, y + h, color);
        g.fill(x, y + r, x + 1, y + h - r, color);
        g.fill(x + w - 1, y + r, x + w, y + h - r, color);
        for (int row = 0; row < r; row++) {
            int in = inset(r, row);
            // Each corner row reaches to where the row above began, so the curve has no gaps.
            int span = Math.max(1, (row == 0 ? r : inset(r, row - 1)) - in);
            g.fill(x + in, y + row, x + in + span, y + row + 1, color);
            g.fill(x + w - in - span, y + row, x + w - in, y + row + 1, color);
            g.fill(x + in, y + h - 1 - row, x + in + span, y + h - row, color);
            g.fill(x + w - in - span, y + h - 1 - row, x + w - in, y + h - row, color);
        }
    }

    /** The radius, at most half the shorter side. */
    private static int fit(int radius, int w, int h) {
        return Math.max(0, Math.min(radius, Math.min(w, h) / 2));
    }

    /** How far a corner row starts inside the edge: row 0 is the outermost. */
    private static int inset(int r, int row) {
        double dy = r - row - 0.5;
        return r - (int) Math.round(Math.sqrt(r * r - dy * dy));
    }
}
