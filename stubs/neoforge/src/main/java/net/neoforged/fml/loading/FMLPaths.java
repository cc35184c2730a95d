// Stand-in for NeoForge 21.1 / FML (net.neoforged.fml.loading.FMLPaths): the game folder (system property
// stub.runDir, default "run") and its config folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    /**
     * Real FMLPaths also has MODSDIR.
     */
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) { this.relative = relative; }

    public Path get() { return Path.of(System.getProperty("stub.runDir", "run")).resolve(relative).toAbsolutePath().normalize(); }
}
