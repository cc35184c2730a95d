/*
 * Runs once at Fabric mod load, registering the config specs through the NeoForge config port, the
 * mod's data components in the vanilla registry, and its commands.
 */
package com.bratedex.ffitemcreationtracker.loader.fabric;

import com.bratedex.ffitemcreationtracker.command.CreationCommands;
import com.bratedex.ffitemcreationtracker.config.ClientConfig;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.data.ModDataComponents;

import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.NeoForgeConfigRegistry;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.fml.config.ModConfig;

/**
 * Fabric server entrypoint for FFI-CT.
 *
 * <p>Registers config specs, the {@link ModDataComponents#CREATION} data component, and the
 * mod's commands.
 */
public final class FabricEntrypoint implements ModInitializer {
    @Override
    public void onInitialize() {
        // Both specs go under the same mod id, one per config type.
        NeoForgeConfigRegistry.INSTANCE.register(
                "ffitemcreationtracker", ModConfig.Type.SERVER, ServerConfig.SPEC);
        NeoForgeConfigRegistry.INSTANCE.register(
                "ffitemcreationtracker", ModConfig.Type.CLIENT, ClientConfig.SPEC);

        // ModDataComponents supplies each id and type, and this lambda does the actual
        // registration into the built-in data component registry.
        ModDataComponents.register((id, type) ->
                Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, id, type));

        // Only the dispatcher is passed on; registry access and environment are ignored.
        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> CreationCommands.register(dispatcher));
    }
}
