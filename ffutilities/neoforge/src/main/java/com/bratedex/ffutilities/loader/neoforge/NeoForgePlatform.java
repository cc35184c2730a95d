/*
 * Gives the shared Platform code a fixed "NeoForge" loader name and checks mod presence against
 * NeoForge's ModList.
 */
package com.bratedex.ffutilities.loader.neoforge;

import com.bratedex.ffutilities.platform.Platform;

import net.neoforged.fml.ModList;

/** {@link Platform} for NeoForge, served through {@link java.util.ServiceLoader}. */
public final class NeoForgePlatform implements Platform {
  @Override
  public String loaderName() {
    return "NeoForge";
  }

  @Override
  public boolean isModLoaded(String modId) {
    return ModList.get().isLoaded(modId);
  }
}
