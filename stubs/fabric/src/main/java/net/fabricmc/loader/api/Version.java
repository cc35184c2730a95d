// Stand-in for Fabric Loader (net.fabricmc.loader.api.Version): a mod's version.
package net.fabricmc.loader.api;

@FunctionalInterface
public interface Version {
    String getFriendlyString();
}
