// Stand-in for Fabric Loader (not served here): a mod's version.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}
