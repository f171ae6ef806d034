/*
 * Narrows the field of view by dividing each camera FOV result by a divisor from ZoomState, which
 * is passed true for the world FOV and false for the HUD FOV, so the two can zoom by different
 * amounts.
 */
package com.beldelor.zoom.client.mixin;

import com.beldelor.zoom.ZoomState;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
public class GameRendererMixin {
    @Inject(method = "calculateFov", at = @At("RETURN"), cancellable = true)
    private void afkz$applyZoom(float partialTick, CallbackInfoReturnable<Float> cir) {
        float divisor = ZoomState.getRenderDivisor(partialTick, true);
        // A divisor of 1 or less leaves the vanilla value untouched, so zoom can only narrow the
        // view; for example, 70 with a divisor of 4 becomes 17.5.
        if (divisor > 1.0f) {
            cir.setReturnValue(cir.getReturnValueF() / divisor);
        }
    }

    @Inject(method = "calculateHudFov", at = @At("RETURN"), cancellable = true)
    private void afkz$applyHandZoom(float partialTick, CallbackInfoReturnable<Float> cir) {
        float divisor = ZoomState.getRenderDivisor(partialTick, false);
        if (divisor > 1.0f) {
            cir.setReturnValue(cir.getReturnValueF() / divisor);
        }
    }
}
