// Stand-in for Minecraft's SpyglassItem (Minecraft is not served here): starting and stopping its
// use, each with the sound that SpyglassItemMixin can mute.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;

public class SpyglassItem {

    public void use(Player player) {
        player.setScoping(true);
        player.playSound(SoundEvents.SPYGLASS_USE, 1.0F, 1.0F);
    }

    public void stopUsing(Player player) {
        player.setScoping(false);
        player.playSound(SoundEvents.SPYGLASS_STOP_USING, 1.0F, 1.0F);
    }
}
