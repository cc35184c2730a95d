/*
 * Client-side Fabric startup that registers a config screen under the mod id and forwards each
 * item tooltip build to CreationTooltipHandler.
 */
package com.bratedex.ffitemcreationtracker.loader.fabric;

import com.bratedex.ffitemcreationtracker.client.CreationTooltipHandler;
import com.bratedex.ffutilities.api.client.ConfigScreens;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

/** Fabric client entrypoint for FFI-CT; registers the config screen and the tooltip callback. */
public final class FabricClientEntrypoint implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ConfigScreens.register("ffitemcreationtracker");
        // Only the stack and the line list are passed on; the tooltip context and type are
        // dropped.
        ItemTooltipCallback.EVENT.register(
                (stack, context, type, lines) -> CreationTooltipHandler.onTooltip(stack, lines));
    }
}
