package com.bratedex.ffutilities.api.client;

import fuzs.forgeconfigapiport.fabric.api.v5.client.ConfigScreenFactoryRegistry;

import net.neoforged.neoforge.client.gui.ConfigurationScreen;

/**
 * Registers NeoForge {@link ConfigurationScreen} factories for a client through the
 * Forge Config API Port's screen-factory registry.
 */
public final class ConfigScreens {

    private ConfigScreens() {}

    /**
     * Registers {@link ConfigurationScreen} as the config screen factory for {@code modId}.
     * Null or blank ids are ignored.
     */
    public static void register(String modId) {
        // Null or blank ids return early, so nothing is registered for an unset or whitespace id.
        if (modId == null || modId.isBlank()) {
            return;
        }
        ConfigScreenFactoryRegistry.INSTANCE.register(modId, ConfigurationScreen::new);
    }
}
