/*
 * Gives the shared Platform code a fixed "Fabric" loader name and checks mod presence against
 * Fabric Loader's list of loaded mods.
 */
package com.bratedex.ffutilities.loader.fabric;

import com.bratedex.ffutilities.platform.Platform;

import net.fabricmc.loader.api.FabricLoader;

/** {@link Platform} for Fabric, served through {@link java.util.ServiceLoader}. */
public final class FabricPlatform implements Platform {
    @Override
    public String loaderName() {
        return "Fabric";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }
}
