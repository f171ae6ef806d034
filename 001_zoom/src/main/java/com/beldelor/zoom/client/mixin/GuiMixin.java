/*
 * Hides parts of the HUD while ZoomState asks for it, checking the state on every call: the
 * spyglass overlay is suppressed by changing one scoping check, and the whole HUD render-state
 * extraction can be skipped.
 */
package com.beldelor.zoom.client.mixin;

import com.beldelor.zoom.ZoomState;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public class GuiMixin {
    /**
     * This redirect only replaces the isScoping call inside extractCameraOverlays, so other code
     * that asks whether the player is scoping still gets the real answer.
     */
    @Redirect(
            method = "extractCameraOverlays",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;isScoping()Z")
    )
    private boolean afkz$hideSpyglassOverlay(LocalPlayer player) {
        if (ZoomState.shouldHideSpyglassOverlay()) {
            return false;
        }

        return player.isScoping();
    }

    /**
     * Cancelling at HEAD skips the entire method body, so no HUD state is extracted for that
     * frame.
     */
    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void afkz$hideHudWhileSecondaryZoom(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        if (ZoomState.shouldHideHud()) {
            ci.cancel();
        }
    }
}
