package com.bratedex.ffitemcreationtracker.api.event;

import com.bratedex.ffitemcreationtracker.api.CreationSources;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Posted after the receiving player, the stack and provenance metadata have been
 * resolved, but before the {@code CreationRecord} component is written.
 *
 * <p>Mutate {@link #getExtras()} to add namespaced custom fields, or call
 * {@link #setCanceled(boolean)} to prevent the stamp.
 */
public class CreationStampEvent {
    private final Player player;
    private final ItemStack stack;
    private String sourceId;
    private final Map<String, String> extras;
    private boolean canceled;

    public CreationStampEvent(Player player, ItemStack stack, String sourceId,
                              Map<String, String> extras) {
        this.player = player;
        this.stack = stack;
        // Normalized here and in setSourceId, so getSourceId always returns the stored form.
        this.sourceId = CreationSources.normalizeStored(sourceId);
        // The given map is kept, not copied. Edits made through getExtras are what tryStamp
        // writes.
        this.extras = extras == null ? new LinkedHashMap<>() : extras;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getStack() {
        return stack;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = CreationSources.normalizeStored(sourceId);
    }

    /** Mutable custom extra fields that will be stored in the creation record. */
    public Map<String, String> getExtras() {
        return extras;
    }

    public void putExtra(String key, String value) {
        // Blank keys and null values are ignored silently. Writing through getExtras() directly
        // skips this check.
        if (key != null && !key.isBlank() && value != null) {
            extras.put(key, value);
        }
    }
}
