// Stand-in for Minecraft's Player (Minecraft is not served here): whether the spyglass is in use,
// the hotbar slot, turning, and sounds (printed, since nothing plays them).
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundEvent;

public class Player {

    private boolean scoping;
    private int selectedSlot;
    private double yRot;
    private double xRot;

    public boolean isScoping() {
        return scoping;
    }

    public void setScoping(boolean scoping) {
        this.scoping = scoping;
    }

    public int getSelectedSlot() {
        return selectedSlot;
    }

    /** One wheel step down selects the next slot, up the previous one. */
    public void scrollHotbar(double amount) {
        selectedSlot = Math.floorMod(selectedSlot - (int) Math.signum(amount), 9);
    }

    public double getYRot() {
        return yRot;
    }

    public double getXRot() {
        return xRot;
    }

    public void turn(double yRot, double xRot) {
        this.yRot += yRot * 0.15;
        this.xRot += xRot * 0.15;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        System.out.println("[sound] " + sound.location());
    }
}
