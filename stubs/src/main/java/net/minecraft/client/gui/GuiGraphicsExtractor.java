// Stand-in for Minecraft's GuiGraphicsExtractor (Minecraft is not served here): no renderer runs,
// so every fill, gradient and text is recorded as a readable line that a launcher can print.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {

    private final List<String> lines = new ArrayList<>();

    public void fill(int x0, int y0, int x1, int y1, int color) {
        lines.add(String.format("fill %d %d %d %d #%08X", x0, y0, x1, y1, color));
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int colorTop, int colorBottom) {
        lines.add(String.format("gradient %d %d %d %d #%08X #%08X", x0, y0, x1, y1, colorTop, colorBottom));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        lines.add(String.format("text %d %d #%08X \"%s\"", x, y, color, text));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public List<String> lines() {
        return lines;
    }
}
