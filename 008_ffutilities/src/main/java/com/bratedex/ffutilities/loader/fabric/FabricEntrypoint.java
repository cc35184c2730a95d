/*
 * Runs once when Fabric starts the mod, passing the COMMON config spec to the Forge config port
 * under the "ffutilities" id.
 */
package com.bratedex.ffutilities.loader.fabric;

import com.bratedex.ffutilities.Config;
import com.bratedex.ffutilities.FFUtilities;

import fuzs.forgeconfigapiport.fabric.api.v5.ConfigRegistry;

import net.fabricmc.api.ModInitializer;
import net.neoforged.fml.config.ModConfig;

/** Fabric-loader bootstrap: registers the common config, then initializes the mod. */
public final class FabricEntrypoint implements ModInitializer {
    @Override
    public void onInitialize() {
        ConfigRegistry.INSTANCE.register("ffutilities", ModConfig.Type.COMMON, Config.SPEC);
        // Runs after registration, so the spec is already registered when init starts.
        FFUtilities.init();
    }
}
