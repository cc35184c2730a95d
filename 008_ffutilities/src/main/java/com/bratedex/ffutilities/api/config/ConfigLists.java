package com.bratedex.ffutilities.api.config;

import com.bratedex.ffutilities.api.Ids;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2960;

/**
 * Parsing of {@code List<? extends String>} config values into maps. The plain
 * methods return mutable maps; the {@code freeze} variants wrap them in an
 * unmodifiable view.
 */
public final class ConfigLists {

    private ConfigLists() {}

    /** Builds a NON-frozen map from {@code "key=value"} entries that parse as {@code double}; keys are lowercased. */
    public static Map<String, Double> stringDoubles(List<? extends String> raw, char separator) {
        // Null input yields an empty map. Lines that fail to split or to parse are skipped, and a
        // later duplicate key overwrites an earlier one.
        Map<String, Double> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String line : raw) {
            KeyedEntries.Entry entry = KeyedEntries.split(line, separator);
            if (entry == null) {
                continue;
            }
            try {
                // Keys are lowercased with Locale.ROOT, so "Foo=1" and "foo=2" collide and the
                // later line wins. The other builders keep the key's case.
                map.put(entry.key().toLowerCase(Locale.ROOT), Double.parseDouble(entry.value()));
            } catch (NumberFormatException ignored) {
            }
        }
        return map;
    }

    /** Builds a NON-frozen map from {@code "key=value"} entries that parse as {@code int}. */
    public static Map<String, Integer> stringInts(List<? extends String> raw, char separator) {
        Map<String, Integer> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String line : raw) {
            KeyedEntries.Entry entry = KeyedEntries.split(line, separator);
            if (entry == null) {
                continue;
            }
            try {
                // Keys keep their case here, unlike stringDoubles. A value like "1.5", or one
                // outside int range, throws and is dropped.
                map.put(entry.key(), Integer.parseInt(entry.value()));
            } catch (NumberFormatException ignored) {
            }
        }
        return map;
    }

    /** Builds a NON-frozen map from {@code "key=true|false"} entries. */
    public static Map<String, Boolean> stringBooleans(List<? extends String> raw, char separator) {
        Map<String, Boolean> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String line : raw) {
            KeyedEntries.Entry entry = KeyedEntries.split(line, separator);
            if (entry == null) {
                continue;
            }
            // Only true or false in any case are kept. "yes" or "1" is dropped, not read as false
            // as Boolean.parseBoolean alone would read it.
            String v = entry.value().toLowerCase(Locale.ROOT);
            if (!v.equals("true") && !v.equals("false")) {
                continue;
            }
            map.put(entry.key(), Boolean.parseBoolean(v));
        }
        return map;
    }

    /** Builds a NON-frozen map from {@code "<resource-id>=value"} entries that parse as {@code double}. */
    public static Map<class_2960, Double> idDoubles(List<? extends String> raw, char separator) {
        Map<class_2960, Double> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String line : raw) {
            KeyedEntries.Entry entry = KeyedEntries.split(line, separator);
            if (entry == null) {
                continue;
            }
            // Keys that don't parse as resource locations are skipped. The id is not checked
            // against any registry.
            class_2960 id = Ids.tryParse(entry.key());
            if (id == null) {
                continue;
            }
            try {
                map.put(id, Double.parseDouble(entry.value()));
            } catch (NumberFormatException ignored) {
            }
        }
        return map;
    }

    /** Builds an immutable map from {@code "key=value"} entries that parse as {@code double}. */
    public static Map<String, Double> freezeStringDoubles(List<? extends String> raw, char separator) {
        // The view wraps a map created inside stringDoubles and returned only here, so the result
        // cannot change after return.
        return Collections.unmodifiableMap(stringDoubles(raw, separator));
    }

    /** Builds an immutable map from {@code "key=true|false"} entries. */
    public static Map<String, Boolean> freezeStringBooleans(List<? extends String> raw, char separator) {
        return Collections.unmodifiableMap(stringBooleans(raw, separator));
    }

    /** Builds an immutable map from {@code "key=value"} entries that parse as {@code int}. */
    public static Map<String, Integer> freezeStringInts(List<? extends String> raw, char separator) {
        return Collections.unmodifiableMap(stringInts(raw, separator));
    }
}
