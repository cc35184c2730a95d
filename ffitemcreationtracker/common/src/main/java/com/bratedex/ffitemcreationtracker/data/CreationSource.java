package com.bratedex.ffitemcreationtracker.data;

import java.util.Locale;

/**
 * Where a {@link CreationRecord} was created. Stored on items as a lowercase string id (see
 * {@link CreationRecord#source()}).
 */
public enum CreationSource {
    CRAFTED,
    SMELTED,
    ANVIL,
    SMITHING,
    ENCHANTED,
    TRADED,
    FISHED,
    UNKNOWN;

    /** Stable string id used on disk and over the wire. */
    public String id() {
        // The id is derived from the constant name. Renaming a constant makes records stored under
        // the old id read back as UNKNOWN.
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * Parses a stored string into an enum value. Blank, namespaced (containing {@code ':'}) or
     * unrecognized inputs become {@link #UNKNOWN}.
     */
    public static CreationSource fromStored(String raw) {
        if (raw == null || raw.isBlank()) return UNKNOWN;
        String key = raw.trim();
        // A namespaced value such as "minecraft:crafted" never maps to a constant, even when the
        // part after the colon names one.
        if (key.indexOf(':') >= 0) return UNKNOWN;
        try {
            // Matching is trim- and case-insensitive, e.g. " Crafted " gives CRAFTED.
            return CreationSource.valueOf(key.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ex) {
            return UNKNOWN;
        }
    }

    /** Full translation key for this source, e.g. {@code "tooltip.ffitemcreationtracker.source.crafted"}. */
    public String langKey() {
        return "tooltip.ffitemcreationtracker.source." + id();
    }

    /** Translation key for the "first" variant. */
    public String langKeyFirst() {
        return langKey() + ".first";
    }

    /** Translation key for the "by" variant. */
    public String langKeyBy() {
        return langKey() + ".by";
    }
}
