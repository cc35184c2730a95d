/*
 * A cancellable event carrying the player, the item stack, a stored source id and a string map of
 * extras. Handlers can change the source through setSourceId and add data through putExtra or the
 * map from getExtras.
 */
package com.bratedex.ffitemcreationtracker.api.event;

import com.bratedex.ffitemcreationtracker.api.CreationSources;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class CreationStampEvent extends Event implements ICancellableEvent {
    private final Player player;
    private final ItemStack stack;
    private String sourceId;
    private final Map<String, String> extras;

    public CreationStampEvent(Player player, ItemStack stack, String sourceId, Map<String, String> extras) {
        this.player = player;
        this.stack = stack;
        // The id is passed through CreationSources.normalizeStored here and in setSourceId, so
        // getSourceId only ever returns the normalized form.
        this.sourceId = CreationSources.normalizeStored(sourceId);
        // A null map becomes a new empty LinkedHashMap, so getExtras never returns null. A map the
        // caller passes in is kept as is, not copied, so later puts also change the caller's map.
        this.extras = extras == null ? new LinkedHashMap<>() : extras;
    }

    public Player getPlayer() { return player; }

    public ItemStack getStack() { return stack; }

    public String getSourceId() { return sourceId; }

    /**
     * Overrides the stored source.
     */
    public void setSourceId(String sourceId) {
        this.sourceId = CreationSources.normalizeStored(sourceId);
    }

    /**
     * Mutable map of extra key-values.
     */
    public Map<String, String> getExtras() { return extras; }

    /** Convenience, put an extra; blank keys and null values are ignored */
    public void putExtra(String key, String value) {
        if (key == null || key.isBlank() || value == null) return;
        extras.put(key, value);
    }
}
