package com.bratedex.ffitemcreationtracker;

import com.bratedex.ffitemcreationtracker.util.ItemListFilter;
import com.bratedex.ffitemcreationtracker.util.PlayerNameColors;
import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/**
 * Mod entry point hub. Cross-mod API lives in
 * {@link com.bratedex.ffitemcreationtracker.api.ItemCreationAPI}.
 */
public final class FFItemCreationTracker {

    public static final String MODID = "ffitemcreationtracker";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Static holder only; never instantiated.
     */
    private FFItemCreationTracker() {}

    /**
     * Drop every memoized config-derived object (item lists and player name
     * colours) so config edits take effect on the very next check.
     */
    public static void invalidateCaches() {
        // Both caches must be dropped together, or one would keep serving values built from the
        // old config.
        ItemListFilter.invalidate();
        PlayerNameColors.invalidate();
    }
}
