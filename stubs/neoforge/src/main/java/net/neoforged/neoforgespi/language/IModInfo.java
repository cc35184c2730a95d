// Stand-in for NeoForge 21.1 / FML (net.neoforged.neoforgespi.language.IModInfo): a mod's entry of its
// neoforge.mods.toml. (The real getVersion() returns a Maven ArtifactVersion; the stand-in returns the string.)
package net.neoforged.neoforgespi.language;

public interface IModInfo {
    String getModId();

    String getDisplayName();

    String getDescription();

    String getVersion();
}
