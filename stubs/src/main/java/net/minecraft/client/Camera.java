// Stand-in for Minecraft's Camera (Minecraft is not served here): the two field-of-view
// calculations that GameRendererMixin changes; the world's takes the player's modifier.
package net.minecraft.client;

public class Camera {

    public float calculateFov(float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.options.fov * (minecraft.player != null ? minecraft.player.getFieldOfViewModifier() : 1.0F);
    }

    public float calculateHudFov(float partialTick) {
        return 70.0f;
    }
}
