// Stand-in for Minecraft's Font (Minecraft is not served here): every character is 6 px wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {

    public int width(String text) {
        return text.length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
