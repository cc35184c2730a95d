/*
 * Registers the NeoForge configuration screen as a mod's config screen through the Fabric port's
 * registry, and does nothing for a null or blank mod id.
 */
package com.bratedex.ffutilities.api.client;

import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.client.ConfigScreenFactoryRegistry;

import net.neoforged.neoforge.client.gui.ConfigurationScreen;

public final class ConfigScreens {
    private ConfigScreens() {}

    public static void register(String modId) {
        if (modId == null || modId.isBlank()) return;
        ConfigScreenFactoryRegistry.INSTANCE.register(modId, ConfigurationScreen::new);
    }
}
