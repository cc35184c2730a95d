package com.bratedex.ffitemcreationtracker.api.event;

import com.bratedex.ffitemcreationtracker.api.CreationSources;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Describes a pending item creation stamp.
 *
 * <p>Listeners can inspect {@link #getStack() stack},
 * {@link #getSourceId() source}, {@link #getPlayer() player}, and
 * {@link #getExtras() extras}. Call {@link #setCanceled(boolean)} to veto
 * the stamp. Editable fields (for example the source) mutate this event
 * in place.
 */
public class CreationStampEvent {
    private final class_1657 player;
    private final class_1799 stack;
    private String sourceId;
    private final Map<String, String> extras;
    private boolean canceled;

    /**
     * Creates a stamp event for a player, stack, source id, and extras map.
     *
     * @param player   player causing the stamp.
     * @param stack    stack receiving the stamp.
     * @param sourceId source id to write if not canceled.
     * @param extras   extras that will be stored with the record. A null map
     *                 becomes an empty mutable map.
     */
    public CreationStampEvent(final class_1657 player, final class_1799 stack,
                              final String sourceId, final Map<String, String> extras) {
        this.player = player;
        this.stack = stack;
        // Normalizing here and in setSourceId means every reader sees the stored form, whichever
        // path set the id.
        this.sourceId = CreationSources.normalizeStored(sourceId);
        // A non-null map is kept as given, not copied, so putExtra and edits through getExtras
        // write straight into the caller's map; such a map must accept puts.
        this.extras = extras == null ? new LinkedHashMap<>() : extras;
    }

    /**
     * Checks whether a listener canceled the stamp.
     *
     * @return {@code true} when the stamp should not be written.
     */
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Sets whether the stamp should be prevented.
     *
     * @param canceled {@code true} to cancel stamping.
     */
    public void setCanceled(final boolean canceled) {
        // Passing false clears an earlier veto, so the last listener to call this decides.
        this.canceled = canceled;
    }

    /**
     * Gets the player causing the stamp.
     *
     * @return stamping player.
     */
    public class_1657 getPlayer() {
        return player;
    }

    /**
     * Gets the stack that would receive the stamp.
     *
     * @return target item stack.
     */
    public class_1799 getStack() {
        return stack;
    }

    /**
     * Gets the source id that would be stored.
     *
     * @return source id.
     */
    public String getSourceId() {
        return sourceId;
    }

    /**
     * Sets the source id that will be stored.
     *
     * @param sourceId requested source id; normalized before storing.
     */
    public void setSourceId(final String sourceId) {
        this.sourceId = CreationSources.normalizeStored(sourceId);
    }

    /**
     * Returns the mutable map of extra record entries that will be stored.
     *
     * @return mutable extras map.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Stores or replaces one extra key/value pair.
     *
     * <p>Null or blank keys and null values are ignored.</p>
     *
     * @param key   extra key.
     * @param value extra value.
     */
    public void putExtra(final String key, final String value) {
        // An empty but non-null value is still stored; only a missing value or a blank key is
        // dropped.
        if (key != null && !key.isBlank() && value != null) {
            this.extras.put(key, value);
        }
    }
}
