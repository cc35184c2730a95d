// Stand-in for NeoForge's generic config screen as Forge Config API Port ships it on Fabric
// (net.neoforged.neoforge.client.gui.ConfigurationScreen(String modId, Screen parent)): the mod's config files and
// their key = value lines, drawn by the shared stubs.config.ConfigTextScreen.
package net.neoforged.neoforge.client.gui;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import stubs.config.ConfigTextScreen;

public class ConfigurationScreen extends ConfigTextScreen {
    public ConfigurationScreen(String modId, Screen parent) {
        super(Component.translatableWithFallback("neoforge.configuration.uitext.title", "%s Configuration",
                FabricLoader.getInstance().getModContainer(modId).map(mod -> mod.getMetadata().getName()).orElse(modId)),
                modId, parent);
    }
}
