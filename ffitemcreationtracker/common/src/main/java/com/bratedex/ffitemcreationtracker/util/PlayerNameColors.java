package com.bratedex.ffitemcreationtracker.util;

import com.bratedex.ffitemcreationtracker.config.ClientConfig;
import com.bratedex.ffutilities.api.config.KeyedEntries;
import com.bratedex.ffutilities.api.text.ColorUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tooltip colours for creator names: the {@code PLAYER_COLOR_OVERRIDES} entry ({@code Name=#RRGGBB},
 * names case-insensitive) or a stable colour derived from the name. Colours are cached and rebuilt
 * whenever the override list changes.
 */
public final class PlayerNameColors {

    private static final Map<String, Integer> CACHE = new HashMap<>();
    /**
     * The override list the cache was last built from. A null value forces a rebuild on the next
     * lookup.
     */
    private static List<String> overridesSource;

    private PlayerNameColors() {}

    /** The RGB colour for {@code name}. */
    public static synchronized int colorFor(String name) {
        // The overrides are compared against a copy taken on the previous rebuild, not the live
        // config list. Before the spec is loaded there are no overrides, so every name gets its
        // derived colour.
        List<String> raw = ClientConfig.SPEC.isLoaded()
                ? List.copyOf(ClientConfig.PLAYER_COLOR_OVERRIDES.get())
                : List.of();
        if (!raw.equals(overridesSource)) {
            CACHE.clear();
            for (String line : raw) {
                KeyedEntries.Entry entry = KeyedEntries.split(line, '=');
                if (entry == null) continue;
                int color = ColorUtil.parseHex(entry.value(), 0);
                if (color != ColorUtil.parseHex(entry.value(), 1)) continue; // malformed hex: the fallbacks differ
                // Keys are lower-cased to match the lookup key, so "steve" and "Steve" are the
                // same entry. Alpha is masked off, and a later duplicate name replaces an earlier
                // one.
                CACHE.put(entry.key().toLowerCase(Locale.ROOT), color & 0xFFFFFF);
            }
            overridesSource = raw;
        }
        // A null name shares the cache entry of the empty string.
        String key = name == null ? "" : name.toLowerCase(Locale.ROOT);
        // Derived colours share the cache with overrides, so changing the overrides drops them
        // too.
        return CACHE.computeIfAbsent(key, PlayerNameColors::derived);
    }

    /** Drops the cached colours so the next lookup re-reads the overrides. */
    public static synchronized void invalidate() {
        CACHE.clear();
        overridesSource = null;
    }

    /** A bright colour whose hue comes from the name's hash. */
    private static int derived(String key) {
        // floorMod keeps negative hashes in 0..359. For example, a hash of -1 gives 359, which is
        // a hue of about 0.997.
        float hue = Math.floorMod(key.hashCode(), 360) / 360f;
        return Color.HSBtoRGB(hue, 0.6f, 1.0f) & 0xFFFFFF;
    }
}
