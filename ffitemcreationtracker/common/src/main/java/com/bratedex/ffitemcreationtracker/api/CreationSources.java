/*
 * Maps source ids to the translation keys used when a creation record is shown, and holds optional
 * per-key formatters for extra entries. Both registries are concurrent maps, filled by the static
 * block and by later register calls. Lookups pass through normalizeStored, which maps recognized
 * built-in spellings to their canonical id and is then lowercased. Ids with no registered style
 * get keys derived from the id itself, and each translation falls back to readable text when its
 * key is missing.
 */
package com.bratedex.ffitemcreationtracker.api;

import com.bratedex.ffitemcreationtracker.data.CreationSource;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Single source of truth for how a creation record's source id is presented in tooltips.
 * Bundled sources always come from the lang file; addons can add richer styles at runtime.
 */
public final class CreationSources {

    private static final Map<String, SourceStyle> STYLES = new ConcurrentHashMap<>();
    private static final Map<String, Function<String, Component>> EXTRA_FORMATTERS = new ConcurrentHashMap<>();

    static {
        for (CreationSource source : CreationSource.values()) {
            register(source.id(), SourceStyle.langPrefix(source.langKey()));
        }
        // Runs after the loop so it overrides the per-enum defaults; anvil and smithing then share
        // the smithed wording, since put replaces the earlier entry.
        register(CreationSource.ANVIL.id(), SourceStyle.langPrefix("tooltip.ffitemcreationtracker.source.smithed"));
        register(CreationSource.SMITHING.id(), SourceStyle.langPrefix("tooltip.ffitemcreationtracker.source.smithed"));
    }

    private CreationSources() {}

    /** Registers or overrides tooltip wording for a source id. */
    public static void register(String sourceId, SourceStyle style) {
        if (sourceId == null || sourceId.isBlank() || style == null) return;
        // Keys are stored in lowercased lookup form, so later lookups ignore case.
        STYLES.put(normalizeLookup(sourceId), style);
    }

    public static void register(String sourceId,
                                String byKey,
                                String nounKey,
                                String nounFirstKey) {
        register(sourceId, new SourceStyle(byKey, nounKey, nounFirstKey));
    }

    /**
     * Registers a formatter for an extra map key (e.g. {@code myaddon:tool_slot}).
     * Return a styled Component for the value.
     */
    public static void registerExtra(String extraKey, Function<String, Component> formatter) {
        if (extraKey == null || extraKey.isBlank() || formatter == null) return;
        EXTRA_FORMATTERS.put(extraKey, formatter);
    }

    public static SourceStyle style(String sourceId) {
        String id = normalizeLookup(sourceId);
        SourceStyle style = STYLES.get(id);
        if (style != null) return style;

        CreationSource builtIn = CreationSource.fromStored(sourceId);
        if (builtIn != CreationSource.UNKNOWN) {
            return STYLES.get(builtIn.id());
        }
        // Ids with no registered style get keys built from the id, e.g. mymod:forge gives
        // tooltip.ffitemcreationtracker.source.mymod.forge plus the .by and .first variants.
        return SourceStyle.langPrefix(langPrefixFor(sourceId));
    }

    public static MutableComponent byPlayer(String sourceId, Component playerName) {
        SourceStyle style = style(sourceId);
        // When the by-key has no translation, the fallback text is used with the player name in
        // place of %s.
        return Component.translatableWithFallback(style.byKey(), "Created by %s", playerName);
    }

    public static MutableComponent noun(String sourceId, boolean first) {
        SourceStyle style = style(sourceId);
        if (first) {
            // The fallback is the prettified id, e.g. mymod:rune_forge gives Rune forge here and
            // rune forge in the lowercased non-first form below.
            return Component.translatableWithFallback(style.nounFirstKey(), prettyId(sourceId));
        }
        return Component.translatableWithFallback(style.nounKey(), prettyId(sourceId).toLowerCase(Locale.ROOT));
    }

    /** Formats an extra map entry for tooltip display. */
    public static Component extra(String extraKey, String value) {
        if (value == null) return Component.empty();
        Function<String, Component> formatter = EXTRA_FORMATTERS.get(extraKey);
        if (formatter != null) {
            Component formatted = formatter.apply(value);
            // A formatter that returns null falls back to the raw value as plain text.
            return formatted != null ? formatted : Component.literal(value);
        }
        // Without a formatter the extra key becomes a translation key with colons turned into
        // dots, e.g. myaddon:tool_slot gives
        // tooltip.ffitemcreationtracker.extra.myaddon.tool_slot, and the value serves as both the
        // fallback and the %s argument.
        String key = "tooltip.ffitemcreationtracker.extra." + extraKey.replace(':', '.');
        return Component.translatableWithFallback(key, value, value);
    }

    /**
     * Null or blank ids become the UNKNOWN id, recognized built-in ids become their canonical id,
     * and any other id is only trimmed and keeps its case.
     */
    public static String normalizeStored(String sourceId) {
        if (sourceId == null || sourceId.isBlank()) {
            return CreationSource.UNKNOWN.id();
        }
        CreationSource builtIn = CreationSource.fromStored(sourceId);
        if (builtIn != CreationSource.UNKNOWN) {
            return builtIn.id();
        }
        return sourceId.trim();
    }

    /**
     * Adds lowercasing on top of the stored form; this is the form used as the style map key.
     */
    private static String normalizeLookup(String sourceId) {
        return normalizeStored(sourceId).toLowerCase(Locale.ROOT);
    }

    private static String langPrefixFor(String sourceId) {
        String id = normalizeStored(sourceId);
        return "tooltip.ffitemcreationtracker.source." + id.replace(':', '.');
    }

    private static String prettyId(String sourceId) {
        String id = normalizeStored(sourceId);
        int colon = id.indexOf(':');
        // Drops the namespace before the first colon, turns underscores and slashes into spaces
        // and capitalizes the first letter; an empty path, as from mymod:, gives Made.
        String path = colon >= 0 ? id.substring(colon + 1) : id;
        path = path.replace('_', ' ').replace('/', ' ');
        if (path.isEmpty()) return "Made";
        return Character.toUpperCase(path.charAt(0)) + path.substring(1);
    }

    public record SourceStyle(String byKey, String nounKey, String nounFirstKey) {
        /**
         * Derives all three keys from one prefix: prefix.by, the bare prefix, and prefix.first.
         */
        public static SourceStyle langPrefix(String prefix) {
            return new SourceStyle(
                    prefix + ".by",
                    prefix,
                    prefix + ".first"
            );
        }
    }
}
