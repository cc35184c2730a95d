package com.bratedex.ffutilities.loader.neoforge;

import com.bratedex.ffutilities.Config;
import com.bratedex.ffutilities.FFUtilities;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Common entrypoint for NeoForge.
 *
 * <p>
 * Registers the mod config and defers the cross-loader {@link FFUtilities#init()} step to
 * {@link FMLCommonSetupEvent}.
 * </p>
 */
@Mod("ffutilities")
public final class NeoForgeEntrypoint {
  public NeoForgeEntrypoint(IEventBus modEventBus, ModContainer modContainer) {
    // Registered during construction, so the loader knows Config.SPEC before common setup runs
    // init.
    modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    // Deferring init to common setup means it runs after mod construction rather than inside it.
    modEventBus.addListener(FMLCommonSetupEvent.class, event -> FFUtilities.init());
  }
}
