// Stand-in for Minecraft's CommandBuildContext (Minecraft is not served here): no registries here.
package net.minecraft.commands;

public interface CommandBuildContext {
}
