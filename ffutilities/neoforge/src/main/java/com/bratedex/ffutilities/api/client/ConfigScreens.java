package com.bratedex.ffutilities.api.client;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/** Registers standard NeoForge config screens for addon mods. */
public final class ConfigScreens {

    private ConfigScreens() {
    }

    /** Registers the default {@link ConfigurationScreen} factory for a mod container. */
    public static void register(ModContainer container) {
        // A null container is ignored.
        if (container == null) {
            return;
        }
        // ConfigurationScreen::new matches the factory's (container, parent screen) signature.
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                ConfigurationScreen::new
        );
    }

    /** Registers a default config screen using {@code modId}'s mod container. */
    public static void register(String modId) {
        if (modId == null || modId.isBlank()) {
            return;
        }
        // An unknown mod id registers nothing and reports nothing.
        ModList.get().getModContainerById(modId)
                .ifPresent(ConfigScreens::register);
    }
}
