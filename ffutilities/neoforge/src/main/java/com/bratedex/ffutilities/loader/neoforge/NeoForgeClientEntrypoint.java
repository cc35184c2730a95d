package com.bratedex.ffutilities.loader.neoforge;

import com.bratedex.ffutilities.api.client.ConfigScreens;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

/**
 * Client entrypoint for NeoForge.
 *
 * <p>
 * Registers the mod configuration menu. Only loads on the physical client.
 * </p>
 */
@Mod(value = "ffutilities", dist = Dist.CLIENT)
public final class NeoForgeClientEntrypoint {
  public NeoForgeClientEntrypoint(ModContainer modContainer) {
    // dist = Dist.CLIENT keeps this constructor, and the screen classes it touches, off dedicated
    // servers.
    ConfigScreens.register(modContainer);
  }
}
