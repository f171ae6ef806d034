// Stand-in for Minecraft's LocalPlayer (Minecraft is not served here).
package net.minecraft.client.player;

public class LocalPlayer extends AbstractClientPlayer {
}
