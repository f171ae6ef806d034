// Stand-in for Minecraft's AbstractClientPlayer (Minecraft is not served here): the field-of-view
// modifier, which narrows the view while the spyglass is in use.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {

    public float getFieldOfViewModifier() {
        return isScoping() ? 0.1F : 1.0F;
    }
}
