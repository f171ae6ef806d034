// Stand-in for Minecraft's MouseHandler (Minecraft is not served here): the wheel, handed to the
// open screen or the hotbar, and the look update that turns the player, smoothed while the
// smooth camera is on.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class MouseHandler {

    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    private double accumulatedDX;
    private double accumulatedDY;
    private double smoothDX;
    private double smoothDY;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    public void onMove(long window, double x, double y) {
        accumulatedDX += x - xpos;
        accumulatedDY += y - ypos;
        xpos = x;
        ypos = y;
    }

    public void onScroll(long window, double xOffset, double yOffset) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.mouseScrolled(xpos, ypos, xOffset, yOffset);
        } else if (minecraft.player != null) {
            minecraft.player.scrollHotbar(yOffset);
        }
    }

    public void turnPlayer(double movementTime) {
        double dx = accumulatedDX;
        double dy = accumulatedDY;
        accumulatedDX = 0;
        accumulatedDY = 0;
        if (minecraft.options.smoothCamera) {
            smoothDX += (dx - smoothDX) * 0.5;
            smoothDY += (dy - smoothDY) * 0.5;
            dx = smoothDX;
            dy = smoothDY;
        }
        if (minecraft.player != null) {
            minecraft.player.turn(dx, dy);
        }
    }
}
