// Stand-in for Minecraft's Options (Minecraft is not served here): the registered key mappings
// and the values the camera and mouse read.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {

    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public int fov = 70;
    public boolean smoothCamera;
}
