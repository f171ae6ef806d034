package com.beldelor.zoom.client.mixin;

import com.beldelor.zoom.ZoomState;

import net.minecraft.client.player.AbstractClientPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(AbstractClientPlayer.class)
public class AbstractClientPlayerMixin {
    @Redirect(
            method = "getFieldOfViewModifier",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/AbstractClientPlayer;isScoping()Z")
    )
    private boolean afkz$overrideSpyglassFov(AbstractClientPlayer player) {
        // With OVERRIDE the spyglass's own narrowing is dropped while the mod zooms, so the two do
        // not multiply; COMBINE keeps it.
        if (ZoomState.shouldSuppressSpyglassFov(player)) {
            return false;
        }

        return player.isScoping();
    }
}
