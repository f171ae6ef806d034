// Stand-in for Minecraft's Player (Minecraft is not served here): whether the spyglass is in use.
package net.minecraft.world.entity.player;

public class Player {

    private boolean scoping;

    public boolean isScoping() {
        return scoping;
    }

    public void setScoping(boolean scoping) {
        this.scoping = scoping;
    }
}
