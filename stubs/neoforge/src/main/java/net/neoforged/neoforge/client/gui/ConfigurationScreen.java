// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.gui.ConfigurationScreen): the generic config screen
// built from a mod's registered configs: its config files and their key = value lines, drawn by the shared
// stubs.config.ConfigTextScreen.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import stubs.config.ConfigTextScreen;

public class ConfigurationScreen extends ConfigTextScreen {
    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.translatableWithFallback("neoforge.configuration.uitext.title", "%s Configuration",
                mod.getModInfo().getDisplayName()), mod.getModId(), parent);
    }
}
