/*
 * Common entrypoint that connects NeoForge to the shared logic. On the mod bus it registers the
 * creation data component and listens for config loading and reloading, and it registers the
 * server and client config specs. On the game bus it registers commands and forwards crafting,
 * smelting, anvil repair and fishing events to CreationEvents, which decides how each stack is
 * stamped.
 */
package com.bratedex.ffitemcreationtracker.loader.neoforge;

import com.bratedex.ffitemcreationtracker.FFItemCreationTracker;
import com.bratedex.ffitemcreationtracker.command.CreationCommands;
import com.bratedex.ffitemcreationtracker.config.ClientConfig;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.data.ModDataComponents;
import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.AnvilRepairEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * NeoForge entrypoint: data component, config, commands, and the game events forwarded to
 * {@link CreationEvents}.
 */
@Mod("ffitemcreationtracker")
public final class NeoForgeEntrypoint {

    public NeoForgeEntrypoint(IEventBus modEventBus, ModContainer modContainer) {
        // Passes the registry helper's register method as the registrar, so ModDataComponents
        // registers its component under its own id without using NeoForge types.
        modEventBus.addListener(RegisterEvent.class, event -> event.register(Registries.DATA_COMPONENT_TYPE,
                helper -> ModDataComponents.register(helper::register)));
        // Loading and reloading use one handler. Only the flag differs, so the first load is not
        // logged as a reload.
        modEventBus.addListener(ModConfigEvent.Loading.class, event -> onConfig(event.getConfig().getSpec(), false));
        modEventBus.addListener(ModConfigEvent.Reloading.class, event -> onConfig(event.getConfig().getSpec(), true));
        modContainer.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);
        modContainer.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);

        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> CreationCommands.register(event.getDispatcher()));

        NeoForge.EVENT_BUS.addListener(PlayerEvent.ItemCraftedEvent.class, event -> CreationEvents.onCrafted(event.getEntity(), event.getCrafting()));
        NeoForge.EVENT_BUS.addListener(PlayerEvent.ItemSmeltedEvent.class, event -> CreationEvents.onSmelted(event.getEntity(), event.getSmelting()));
        NeoForge.EVENT_BUS.addListener(AnvilRepairEvent.class, event -> CreationEvents.onAnvil(event.getEntity(), event.getOutput()));
        NeoForge.EVENT_BUS.addListener(ItemFishedEvent.class, event -> CreationEvents.onFished(event.getEntity(), event.getDrops()));
    }

    /**
     * Compares the spec by identity with the two specs registered above. On a match it clears the
     * main class's caches so values read from the old config are not reused. Only a reload writes
     * a log line.
     */
    private static void onConfig(Object spec, boolean reload) {
        if (spec == ServerConfig.SPEC || spec == ClientConfig.SPEC) {
            FFItemCreationTracker.invalidateCaches();
            if (reload) {
                FFItemCreationTracker.LOGGER.info("FFItemCreationTracker config reloaded");
            }
        }
    }
}
