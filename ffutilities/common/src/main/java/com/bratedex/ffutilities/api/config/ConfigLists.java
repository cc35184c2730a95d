/*
 * Turns config string lists of key-separator-value lines into maps of doubles, ints, booleans or
 * id-keyed doubles. Each line goes through KeyedEntries.split, and a line is skipped when split
 * returns null or its value or key does not parse. When keys repeat, the later line wins. The
 * freeze variants wrap the result in a read-only view.
 */
package com.bratedex.ffutilities.api.config;

import com.bratedex.ffutilities.api.Ids;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Parses and freezes common NeoForge {@code List<String>} config entries. */
public final class ConfigLists {

    private ConfigLists() {
    }

    /** Builds a map with {@code key<separator>double} entries. */
    public static Map<String, Double> stringDoubles(List<? extends String> raw, char separator) {
        // Returns a new mutable map, which is empty when raw is null.
        Map<String, Double> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String line : raw) {
            KeyedEntries.Entry entry = KeyedEntries.split(line, separator);
            if (entry == null) {
                continue;
            }
            // A value that is not a number, such as "fast", skips only that line and does not fail
            // the whole list.
            try {
                // Keys are lowercased with Locale.ROOT, so ["Speed=1.5", "speed=2"] with '=' gives
                // {speed=2.0}.
                map.put(entry.key().toLowerCase(Locale.ROOT), Double.parseDouble(entry.value()));
            } catch (NumberFormatException ignored) {
            }
        }
        return map;
    }

    /** Builds a map with {@code key<separator>int} entries. */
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
                // Unlike stringDoubles, keys keep their case here, so "Foo" and "foo" become
                // separate entries.
                map.put(entry.key(), Integer.parseInt(entry.value()));
            } catch (NumberFormatException ignored) {
            }
        }
        return map;
    }

    /** Builds a map with {@code key<separator>true/false} entries. */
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
            String v = entry.value().toLowerCase(Locale.ROOT);
            // Only "true" or "false", in any case, is accepted; "yes" is skipped rather than read
            // as false, which is what Boolean.parseBoolean would give it.
            if (!v.equals("true") && !v.equals("false")) {
                continue;
            }
            map.put(entry.key(), Boolean.parseBoolean(v));
        }
        return map;
    }

    /** Builds a map keyed by {@link ResourceLocation} with double values. */
    public static Map<ResourceLocation, Double> idDoubles(List<? extends String> raw, char separator) {
        Map<ResourceLocation, Double> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String line : raw) {
            KeyedEntries.Entry entry = KeyedEntries.split(line, separator);
            if (entry == null) {
                continue;
            }
            // A key that Ids.tryParse cannot turn into a ResourceLocation skips the line.
            ResourceLocation id = Ids.tryParse(entry.key());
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

    public static Map<String, Double> freezeStringDoubles(List<? extends String> raw, char separator) {
        // Wraps a fresh map that only this view can reach, so the caller gets a read-only result.
        return Collections.unmodifiableMap(stringDoubles(raw, separator));
    }

    public static Map<String, Boolean> freezeStringBooleans(List<? extends String> raw, char separator) {
        return Collections.unmodifiableMap(stringBooleans(raw, separator));
    }

    public static Map<String, Integer> freezeStringInts(List<? extends String> raw, char separator) {
        return Collections.unmodifiableMap(stringInts(raw, separator));
    }
}
