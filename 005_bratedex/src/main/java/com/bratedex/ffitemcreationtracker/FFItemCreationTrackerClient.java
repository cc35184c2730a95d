/*
 * Client-only entry point, constructed only on the client distribution, that registers this mod's
 * config screens through the ConfigScreens helper.
 */
package com.bratedex.ffitemcreationtracker;

import com.bratedex.ffutilities.api.client.ConfigScreens;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(value = FFItemCreationTracker.MODID, dist = Dist.CLIENT)
public class FFItemCreationTrackerClient {

    public FFItemCreationTrackerClient(ModContainer container) {
        ConfigScreens.register(container);
    }
}
