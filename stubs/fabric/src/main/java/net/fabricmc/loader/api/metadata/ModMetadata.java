// Stand-in for Fabric Loader (net.fabricmc.loader.api.metadata.ModMetadata): what a mod's fabric.mod.json says.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    String getId();

    String getName();

    Version getVersion();
}
