// Stand-in for NeoForge 21.1 / FML (net.neoforged.fml.IExtensionPoint): marker of the extensions a mod container holds.
package net.neoforged.fml;

public interface IExtensionPoint {
}
