// Stand-in for Minecraft's Hud (Minecraft is not served here): F1 hiding, and the vanilla layers
// drawn as labels, the spyglass overlay among them while the player scopes.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public class Hud {

    private final Minecraft minecraft;
    private boolean hidden;

    public Hud(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (hidden) {
            return;
        }
        extractCameraOverlays(graphics, deltaTracker);
        extractLayer(graphics, "crosshair");
        extractHotbar(graphics);
        extractLayer(graphics, "chat");
    }

    public void extractHotbar(GuiGraphicsExtractor graphics) {
        if (minecraft.player != null) {
            extractLayer(graphics, "hotbar, slot " + (minecraft.player.getSelectedSlot() + 1));
        }
    }

    public void extractCameraOverlays(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        LocalPlayer player = minecraft.player;
        if (player != null && player.isScoping()) {
            extractLayer(graphics, "spyglass_scope");
        }
    }

    /**
     * Draws each layer as a bracketed text label at 0,0 instead of Minecraft's textures and
     * layout.
     */
    public void extractLayer(GuiGraphicsExtractor graphics, String name) {
        graphics.text(minecraft.font, "[" + name + "]", 0, 0, 0xFFFFFFFF, false);
    }
}
