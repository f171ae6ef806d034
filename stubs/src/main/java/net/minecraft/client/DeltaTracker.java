// Stand-in for Minecraft's DeltaTracker (Minecraft is not served here): the frame's partial tick.
package net.minecraft.client;

public record DeltaTracker(float partialTick) {
}
