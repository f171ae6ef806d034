// Stand-in for Forge (not served here): a loaded mod.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

public record ModContainer(IModInfo modInfo) {

    public IModInfo getModInfo() {
        return modInfo;
    }
}
