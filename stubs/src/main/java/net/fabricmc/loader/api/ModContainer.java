// Stand-in for Fabric Loader (not served here): a loaded mod.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

public record ModContainer(ModMetadata metadata) {

    public ModMetadata getMetadata() {
        return metadata;
    }
}
