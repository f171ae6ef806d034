package com.beldelor.zoom.client.mixin;

import com.beldelor.zoom.ZoomState;

import net.minecraft.client.MouseHandler;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public class MouseHandlerMixin {
    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void afkz$scrollZoom(long window, double xOffset, double yOffset, CallbackInfo ci) {
        // A wheel step taken by the zoom is used up, so the hotbar slot stays.
        if (ZoomState.handleScroll(yOffset)) {
            ci.cancel();
        }
    }

    @Redirect(
            method = "turnPlayer",
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/Options;smoothCamera:Z")
    )
    private boolean afkz$cinematicWhileZooming(Options options) {
        // The player's own smooth camera setting still counts; zooming with the option on adds it.
        return options.smoothCamera || ZoomState.isCinematicActive();
    }

    @Redirect(
            method = "turnPlayer",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;turn(DD)V")
    )
    private void afkz$relativeSensitivity(LocalPlayer player, double yRot, double xRot) {
        // The divisor is 1 when not zooming or with relativeSensitivity off, so the turn is unchanged.
        float divisor = ZoomState.getSensitivityDivisor();
        player.turn(yRot / divisor, xRot / divisor);
    }
}
