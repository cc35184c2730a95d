/*
 * Turns config string lists into lookup maps. Each line is split at the given separator by
 * KeyedEntries.split, its value is parsed into the target type, and the pair is put into a new
 * HashMap. A line is dropped silently, without failing the rest of the list, when it doesn't
 * split, its key isn't a valid identifier, or its value doesn't parse. A null list yields an empty
 * map, and the freeze variants wrap the same result in an unmodifiable view.
 */
package com.bratedex.ffutilities.api.config;

import com.bratedex.ffutilities.api.Ids;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** Builds lookup maps from config "key<separator>value" string lists. */
public final class ConfigLists {

    private ConfigLists() {
    }

    public static Map<String, Double> stringDoubles(List<? extends String> raw, char separator) {
        Map<String, Double> map = new HashMap<>();
        // A null list gives an empty map that the caller can still modify, rather than throwing.
        if (raw == null) return map;
        for (String line : raw) {
            KeyedEntries.Entry entry = KeyedEntries.split(line, separator);
            if (entry == null) continue;
            try {
                // Only this builder lowercases keys, using Locale.ROOT so the result doesn't
                // depend on the default locale, so lookups must lowercase too. A repeated key
                // overwrites the earlier entry: "Foo=1" then "foo=2" leaves foo mapped to 2.0.
                map.put(entry.key().toLowerCase(Locale.ROOT), Double.parseDouble(entry.value()));
            } catch (NumberFormatException ignored) {
            }
        }
        return map;
    }

    public static Map<String, Integer> stringInts(List<? extends String> raw, char separator) {
        Map<String, Integer> map = new HashMap<>();
        if (raw == null) return map;
        for (String line : raw) {
            KeyedEntries.Entry entry = KeyedEntries.split(line, separator);
            if (entry == null) continue;
            try {
                // Keys keep their case here, unlike in stringDoubles. Values such as "1.5" or
                // "99999999999" throw, and that line is skipped.
                map.put(entry.key(), Integer.parseInt(entry.value()));
            } catch (NumberFormatException ignored) {
            }
        }
        return map;
    }

    public static Map<String, Boolean> stringBooleans(List<? extends String> raw, char separator) {
        Map<String, Boolean> map = new HashMap<>();
        if (raw == null) return map;
        for (String line : raw) {
            KeyedEntries.Entry entry = KeyedEntries.split(line, separator);
            if (entry == null) continue;
            String v = entry.value().toLowerCase(Locale.ROOT);
            // Values other than true or false in any case, such as "yes" or "1", are skipped
            // rather than stored as false, which Boolean.parseBoolean alone would do.
            if (!v.equals("true") && !v.equals("false")) continue;
            map.put(entry.key(), Boolean.parseBoolean(v));
        }
        return map;
    }

    public static Map<Identifier, Double> idDoubles(List<? extends String> raw, char separator) {
        Map<Identifier, Double> map = new HashMap<>();
        if (raw == null) return map;
        for (String line : raw) {
            KeyedEntries.Entry entry = KeyedEntries.split(line, separator);
            if (entry == null) continue;
            // A key that Ids.tryParse rejects drops the line before its value is even parsed.
            Identifier id = Ids.tryParse(entry.key());
            if (id == null) continue;
            try {
                map.put(id, Double.parseDouble(entry.value()));
            } catch (NumberFormatException ignored) {
            }
        }
        return map;
    }

    /** Unmodifiable view of {@link #stringDoubles}. */
    public static Map<String, Double> freezeStringDoubles(List<? extends String> raw, char separator) {
        return Collections.unmodifiableMap(stringDoubles(raw, separator));
    }

    public static Map<String, Boolean> freezeStringBooleans(List<? extends String> raw, char separator) {
        // The backing map is created by stringBooleans and kept nowhere else, so the returned view
        // cannot change afterwards.
        return Collections.unmodifiableMap(stringBooleans(raw, separator));
    }

    public static Map<String, Integer> freezeStringInts(List<? extends String> raw, char separator) {
        return Collections.unmodifiableMap(stringInts(raw, separator));
    }
}
