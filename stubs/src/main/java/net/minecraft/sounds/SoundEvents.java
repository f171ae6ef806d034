// Stand-in for Minecraft's SoundEvents (Minecraft is not served here): the spyglass's sounds.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {

    public static final SoundEvent SPYGLASS_USE = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "item.spyglass.use"));
    public static final SoundEvent SPYGLASS_STOP_USING = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "item.spyglass.stop_using"));

    private SoundEvents() {
    }
}
