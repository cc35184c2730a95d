// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.gui.IConfigScreenFactory): the extension point a mod
// registers on its container so the mods list can open its config screen.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.IExtensionPoint;
import net.neoforged.fml.ModContainer;

@FunctionalInterface
public interface IConfigScreenFactory extends IExtensionPoint {
    Screen createScreen(ModContainer container, Screen modListScreen);
}
