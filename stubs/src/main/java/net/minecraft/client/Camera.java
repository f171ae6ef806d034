// Stand-in for Minecraft's Camera (Minecraft is not served here): the two field-of-view
// calculations that GameRendererMixin changes.
package net.minecraft.client;

public class Camera {

    public float calculateFov(float partialTick) {
        return Minecraft.getInstance().options.fov;
    }

    public float calculateHudFov(float partialTick) {
        return 70.0f;
    }
}
