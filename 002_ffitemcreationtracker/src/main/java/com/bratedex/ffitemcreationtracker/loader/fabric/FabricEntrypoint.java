/*
 * Fabric startup runs three steps. It registers the server and client config specs under the mod
 * id. It then registers the mod's data component types into a registry, through the callback that
 * ModDataComponents.register hands each id and type to. Finally, it hooks command registration so
 * CreationCommands adds its tree to every dispatcher the callback supplies.
 */
package com.bratedex.ffitemcreationtracker.loader.fabric;

import com.bratedex.ffitemcreationtracker.command.CreationCommands;
import com.bratedex.ffitemcreationtracker.config.ClientConfig;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.data.ModDataComponents;

import fuzs.forgeconfigapiport.fabric.api.v5.ConfigRegistry;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2378;
import net.minecraft.class_7923;
import net.neoforged.fml.config.ModConfig;

public final class FabricEntrypoint implements ModInitializer {

    @Override
    public void onInitialize() {
        ConfigRegistry.INSTANCE.register("ffitemcreationtracker", ModConfig.Type.SERVER, ServerConfig.SPEC);
        ConfigRegistry.INSTANCE.register("ffitemcreationtracker", ModConfig.Type.CLIENT, ClientConfig.SPEC);

        ModDataComponents.register((id, type) ->
                class_2378.method_10230(class_7923.field_49658, id, type));

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                CreationCommands.register(dispatcher));
    }
}
