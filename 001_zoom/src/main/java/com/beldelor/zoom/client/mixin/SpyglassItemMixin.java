/*
 * Redirects the playSound call in the spyglass's use and stopUsing methods so that it goes through
 * only when ZoomState does not ask for muting; the sound, volume and pitch are passed on
 * unchanged.
 */
package com.beldelor.zoom.client.mixin;

import com.beldelor.zoom.ZoomState;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.SpyglassItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(SpyglassItem.class)
public class SpyglassItemMixin {
    /**
     * With no ordinal given, the redirect covers every playSound call of this descriptor in both
     * methods.
     */
    @Redirect(
            method = {"use", "stopUsing"},
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;playSound(Lnet/minecraft/sounds/SoundEvent;FF)V")
    )
    private void afkz$muteSpyglassSound(Player player, SoundEvent sound, float volume, float pitch) {
        // Both the use and the stop sound are skipped while zooming with Spyglass sound off.
        if (!ZoomState.shouldMuteSpyglassSound()) {
            player.playSound(sound, volume, pitch);
        }
    }
}
