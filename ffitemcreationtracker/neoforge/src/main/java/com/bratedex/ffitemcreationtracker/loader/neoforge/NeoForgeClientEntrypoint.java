/*
 * Client-only entrypoint that, when the mod is constructed, registers the mod's config screen with
 * its container and sends each item tooltip's stack and line list to the creation tooltip handler.
 */
package com.bratedex.ffitemcreationtracker.loader.neoforge;

import com.bratedex.ffitemcreationtracker.client.CreationTooltipHandler;
import com.bratedex.ffutilities.api.client.ConfigScreens;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** NeoForge client entrypoint: tooltip + config screen. Never loaded dedicated-server. */
@Mod(value = "ffitemcreationtracker", dist = Dist.CLIENT)
public final class NeoForgeClientEntrypoint {

    public NeoForgeClientEntrypoint(ModContainer container) {
        ConfigScreens.register(container);
        // Registered on the game event bus rather than the mod bus, because tooltip events are
        // raised during play.
        NeoForge.EVENT_BUS.addListener(ItemTooltipEvent.class,
                event -> CreationTooltipHandler.onTooltip(event.getItemStack(), event.getToolTip()));
    }
}
