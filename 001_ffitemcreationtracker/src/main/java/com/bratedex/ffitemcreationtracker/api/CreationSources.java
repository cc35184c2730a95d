package com.bratedex.ffitemcreationtracker.api;

import com.bratedex.ffitemcreationtracker.data.CreationSource;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Everything the display needs to render a source, kept in one place so the tooltip stays
 * generic. Built-in sources use their own lang keys; unknown mod ids fall back to a per-source
 * lang prefix so downstream packs can translate them without touching Java.
 */
public final class CreationSources {
    /**
     * How one source id is rendered.
     *
     * @param byKey lang key taking a single {@code %s} player-name argument
     * @param nounKey lowercase noun for the source
     * @param nounFirstKey title-case noun for the source
     */
    public record SourceStyle(String byKey, String nounKey, String nounFirstKey) {
        /** Derives all three keys from one base {@code prefix} following the built-in naming convention. */
        public static SourceStyle langPrefix(String prefix) {
            return new SourceStyle(prefix + ".by", prefix, prefix + ".first");
        }
    }

    /**
     * Concurrent maps allow registration and lookup from different threads without outside
     * locking.
     */
    private static final Map<String, SourceStyle> STYLES = new ConcurrentHashMap<>();
    private static final Map<String, Function<String, class_2561>> EXTRA_FORMATTERS = new ConcurrentHashMap<>();

    static {
        // Each built-in is first registered under its own lang key. The two puts below run after
        // this loop and replace the anvil and smithing entries, so the order matters.
        for (CreationSource source : CreationSource.values()) {
            register(source.id(), SourceStyle.langPrefix(source.langKey()));
        }
        // Anvil and smithing share the "smithed" keys.
        register(CreationSource.ANVIL.id(), SourceStyle.langPrefix("tooltip.ffitemcreationtracker.source.smithed"));
        register(CreationSource.SMITHING.id(), SourceStyle.langPrefix("tooltip.ffitemcreationtracker.source.smithed"));
    }

    private CreationSources() {}

    /**
     * Registers how a mod's source appears in the tooltip. Overriding a built-in source is
     * allowed. Keys may reference the downstream pack's own lang file.
     *
     * @param sourceId Normalized and lower-cased for lookup.
     * @param style How the source is rendered.
     */
    public static void register(String sourceId, SourceStyle style) {
        if (sourceId == null || sourceId.isBlank() || style == null) {
            return;
        }
        // Entries are keyed by the lower-cased id, so "Mod:Thing" and "mod:thing" share one entry.
        // The last registration wins.
        STYLES.put(normalizeLookup(sourceId), style);
    }

    /** The common case: a mod ships its own lang entries following the built-in convention. */
    public static void register(String sourceId, String byKey, String nounKey, String nounFirstKey) {
        register(sourceId, new SourceStyle(byKey, nounKey, nounFirstKey));
    }

    /**
     * Registers a formatter for an extra key, giving mod-specific extras locale-aware text
     * instead of a raw value.
     *
     * @param extraKey The key stored in the creation record's extras.
     * @param formatter Maps the stored value to a component; returning {@code null} falls
     *                  back to the plain value.
     */
    public static void registerExtra(String extraKey, Function<String, class_2561> formatter) {
        if (extraKey == null || extraKey.isBlank() || formatter == null) {
            return;
        }
        EXTRA_FORMATTERS.put(extraKey, formatter);
    }

    /** Resolves the style for a stored id, deriving lang keys from unknown ids when necessary. */
    public static SourceStyle style(String sourceId) {
        String id = normalizeLookup(sourceId);
        SourceStyle style = STYLES.get(id);
        if (style != null) {
            return style;
        }

        // If the lower-cased lookup missed but the id is a recognized built-in, this returns the
        // style registered under that built-in's id.
        CreationSource builtIn = CreationSource.fromStored(sourceId);
        if (builtIn != CreationSource.UNKNOWN) {
            return STYLES.get(builtIn.id());
        }

        // Example: "mymod:forge_press" gives the prefix
        // tooltip.ffitemcreationtracker.source.mymod.forge_press, and its by key ends in ".by".
        // The case of the id is kept here.
        return SourceStyle.langPrefix(langPrefixFor(sourceId));
    }

    /** "Created by" line for the source, falling back to plain English if the key is missing. */
    public static class_5250 byPlayer(String sourceId, class_2561 playerName) {
        SourceStyle style = style(sourceId);
        return class_2561.method_48322(style.byKey(), "Created by %s", playerName);
    }

    /**
     * @param first {@code false} uses the noun key with a lowercase fallback;
     *              {@code true} uses the first key with a title-case fallback.
     */
    public static class_5250 noun(String sourceId, boolean first) {
        SourceStyle style = style(sourceId);
        // Both forms fall back to prettyId when the key has no translation.
        return first
                ? class_2561.method_48321(style.nounFirstKey(), prettyId(sourceId))
                : class_2561.method_48321(style.nounKey(), prettyId(sourceId).toLowerCase(Locale.ROOT));
    }

    /**
     * Formats one extra value. Unknown ones render via a lang key derived from the extra key
     * ({@code <namespace>:<path>} to {@code tooltip.ffitemcreationtracker.extra.<namespace>.<path>})
     * formatted with the value, so a downstream pack translates them without Java.
     */
    public static class_2561 extra(String extraKey, String value) {
        if (value == null) {
            return class_2561.method_43473();
        }
        Function<String, class_2561> formatter = EXTRA_FORMATTERS.get(extraKey);
        if (formatter != null) {
            class_2561 formatted = formatter.apply(value);
            // A formatter that returns null shows the raw value as literal text.
            return formatted != null ? formatted : class_2561.method_43470(value);
        }
        // Every colon becomes a dot. Example: "mymod:ore_count" with value "3" uses
        // tooltip.ffitemcreationtracker.extra.mymod.ore_count, with "3" as both the argument and
        // the fallback.
        String key = "tooltip.ffitemcreationtracker.extra." + extraKey.replace(':', '.');
        return class_2561.method_48322(key, value, value);
    }

    public static String normalizeStored(String sourceId) {
        // A null or blank id is stored as the unknown source. A recognized built-in is stored
        // under its canonical id. Any other id is only trimmed, and its case is kept.
        if (sourceId == null || sourceId.isBlank()) {
            return CreationSource.UNKNOWN.id();
        }
        CreationSource builtIn = CreationSource.fromStored(sourceId);
        if (builtIn != CreationSource.UNKNOWN) {
            return builtIn.id();
        }
        return sourceId.trim();
    }

    private static String normalizeLookup(String sourceId) {
        return normalizeStored(sourceId).toLowerCase(Locale.ROOT);
    }

    private static String langPrefixFor(String sourceId) {
        String id = normalizeStored(sourceId);
        return "tooltip.ffitemcreationtracker.source." + id.replace(':', '.');
    }

    /**
     * Example: "mymod:forge_press" becomes "Forge press". Only the first character is upper-cased.
     * An empty path such as "mymod:" gives "Made".
     */
    private static String prettyId(String sourceId) {
        String id = normalizeStored(sourceId);
        int colon = id.indexOf(':');
        String path = colon >= 0 ? id.substring(colon + 1) : id;
        path = path.replace('_', ' ').replace('/', ' ');
        if (path.isEmpty()) {
            return "Made";
        }
        return Character.toUpperCase(path.charAt(0)) + path.substring(1);
    }
}
