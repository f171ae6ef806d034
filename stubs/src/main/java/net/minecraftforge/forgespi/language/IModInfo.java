// Stand-in for Forge (not served here): a mod's entry in its mods.toml.
package net.minecraftforge.forgespi.language;

public interface IModInfo {

    String getModId();

    String getVersion();
}
