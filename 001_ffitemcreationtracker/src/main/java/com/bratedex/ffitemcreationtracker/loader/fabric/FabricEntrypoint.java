package com.bratedex.ffitemcreationtracker.loader.fabric;

import com.bratedex.ffitemcreationtracker.command.CreationCommands;
import com.bratedex.ffitemcreationtracker.config.ClientConfig;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.data.ModDataComponents;

import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.NeoForgeConfigRegistry;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2378;
import net.minecraft.class_7923;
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
        NeoForgeConfigRegistry.INSTANCE.register(
                "ffitemcreationtracker", ModConfig.Type.SERVER, ServerConfig.SPEC);
        NeoForgeConfigRegistry.INSTANCE.register(
                "ffitemcreationtracker", ModConfig.Type.CLIENT, ClientConfig.SPEC);

        ModDataComponents.register((id, type) ->
                class_2378.method_10230(class_7923.field_49658, id, type));

        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> CreationCommands.register(dispatcher));
    }
}
