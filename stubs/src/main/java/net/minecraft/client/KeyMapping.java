// Stand-in for Minecraft's KeyMapping (Minecraft is not served here): held state and queued
// presses, set by the launchers.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class KeyMapping {

    private final String name;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isDown() {
        return down;
    }

    /** Each press is queued once, however long the key is held. */
    public void setDown(boolean down) {
        if (down && !this.down) {
            clickCount++;
        }
        this.down = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
