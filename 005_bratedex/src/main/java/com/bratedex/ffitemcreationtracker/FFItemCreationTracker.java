/*
 * Mod entry point: the constructor registers the data component registry and three listeners on
 * the mod event bus, then registers one server and one client config spec. When either of those
 * two specs loads or reloads, ItemListFilter and PlayerNameColors are invalidated so they do not
 * keep working from values of the earlier config. Common setup only writes a log line.
 */
package com.bratedex.ffitemcreationtracker;

import com.bratedex.ffitemcreationtracker.config.ClientConfig;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.data.ModDataComponents;
import com.bratedex.ffitemcreationtracker.util.ItemListFilter;
import com.bratedex.ffitemcreationtracker.util.PlayerNameColors;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod(FFItemCreationTracker.MODID)
public class FFItemCreationTracker {

    public static final String MODID = "ffitemcreationtracker";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Receives the mod bus and container from the loader; the data component register must be
     * attached to the bus here so the creation component exists before any stack is stamped.
     */
    public FFItemCreationTracker(IEventBus modEventBus, ModContainer modContainer) {
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::onConfigLoad);
        modEventBus.addListener(this::onConfigReload);

        modContainer.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);
        modContainer.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("FFItemCreationTracker common setup");
    }

    private void onConfigLoad(ModConfigEvent.Loading event) {
        // Specs are compared by identity against the two this mod registered, so a load event for
        // any other config causes no invalidation.
        if (event.getConfig().getSpec() == ServerConfig.SPEC ||
                event.getConfig().getSpec() == ClientConfig.SPEC) {
            ItemListFilter.invalidate();
            PlayerNameColors.invalidate();
        }
    }

    /**
     * Does the same invalidation as the load handler and also logs a line; the first load stays
     * silent.
     */
    private void onConfigReload(ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == ServerConfig.SPEC ||
                event.getConfig().getSpec() == ClientConfig.SPEC) {
            ItemListFilter.invalidate();
            PlayerNameColors.invalidate();
            LOGGER.info("FFItemCreationTracker config reloaded");
        }
    }
}
