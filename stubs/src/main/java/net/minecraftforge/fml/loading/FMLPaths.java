// Stand-in for Forge (not served here): the config dir is config/ under the working directory,
// or the folder that the system property forge.configDir names.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of(System.getProperty("forge.configDir", "config")).toAbsolutePath();
    }
}
