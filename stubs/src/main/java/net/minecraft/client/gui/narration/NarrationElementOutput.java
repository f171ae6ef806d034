// Stand-in for Minecraft's NarrationElementOutput (Minecraft is not served here): no narrator runs.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
