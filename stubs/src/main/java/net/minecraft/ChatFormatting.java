// Stand-in for Minecraft's ChatFormatting (Minecraft is not served here): the styles the mod uses.
package net.minecraft;

public enum ChatFormatting {
    AQUA, GOLD, GRAY, DARK_GRAY, WHITE, BOLD
}
