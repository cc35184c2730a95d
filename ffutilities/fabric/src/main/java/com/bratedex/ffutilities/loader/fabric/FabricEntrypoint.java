/*
 * On Fabric initialization, registers the shared COMMON config spec under the ffutilities id
 * through the Forge Config API Port, and then runs the common FFUtilities.init.
 */
package com.bratedex.ffutilities.loader.fabric;

import com.bratedex.ffutilities.Config;
import com.bratedex.ffutilities.FFUtilities;

import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.NeoForgeConfigRegistry;

import net.fabricmc.api.ModInitializer;
import net.neoforged.fml.config.ModConfig;

public final class FabricEntrypoint implements ModInitializer {
    @Override
    public void onInitialize() {
        NeoForgeConfigRegistry.INSTANCE.register("ffutilities",
                ModConfig.Type.COMMON, Config.SPEC);
        FFUtilities.init();
    }
}
