/*
 * Client-side Fabric hook that hands the mod id to the shared config-screen registration.
 */
package com.bratedex.ffutilities.loader.fabric;

import com.bratedex.ffutilities.api.client.ConfigScreens;

import net.fabricmc.api.ClientModInitializer;

/** Fabric client bootstrap; registers the config screen. */
public final class FabricClientEntrypoint implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Same id as the COMMON config registration.
        ConfigScreens.register("ffutilities");
    }
}
