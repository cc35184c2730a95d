// Stand-in for NeoForge 21.1 / FML (net.neoforged.api.distmarker.Dist): the physical side the game runs as.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }

}
