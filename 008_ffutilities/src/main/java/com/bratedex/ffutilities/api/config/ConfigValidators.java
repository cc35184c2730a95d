package com.bratedex.ffutilities.api.config;

import com.bratedex.ffutilities.api.Ids;
import com.bratedex.ffutilities.api.registry.RegistryMatcher;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Stateless validators meant to be passed as the {@code Predicate<Object>}
 * parameter of config {@code defineList} / {@code define} calls. All
 * accepted-shape knowledge lives here so each mod's config file is a single
 * line per field.
 *
 * <p>They return {@code false} rather than throwing on malformed input.
 */
public final class ConfigValidators {

    private ConfigValidators() {}

    /**
     * Shape-only check: any string Ids.tryParse accepts passes, whether registered or not.
     */
    public static boolean resourceLocation(Object obj) {
        return obj instanceof String s && Ids.tryParse(s) != null;
    }

    /** Accepts a resource location with an optional leading {@code #} (vanilla tag fields). */
    public static boolean resourceLocationOrTag(Object obj) {
        if (!(obj instanceof String raw) || raw.isBlank()) {
            return false;
        }
        // Trimming happens before the '#' is stripped, so " #ns:path " is checked as "ns:path".
        String s = raw.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        return Ids.tryParse(s) != null;
    }

    /** Accepts a {@link RegistryMatcher} string: exact id, tag, or namespace wildcard. */
    public static boolean registryMatcher(Object obj) {
        return RegistryMatcher.isValid(obj);
    }

    /**
     * Passes only if the id is present in the registry when the check runs, so the result depends
     * on what is registered at that moment.
     */
    public static boolean itemId(Object obj) {
        return inRegistry(obj, class_7923.field_41178);
    }

    public static boolean blockId(Object obj) {
        return inRegistry(obj, class_7923.field_41175);
    }

    public static boolean fluidId(Object obj) {
        return inRegistry(obj, class_7923.field_41173);
    }

    public static boolean entityTypeId(Object obj) {
        return inRegistry(obj, class_7923.field_41177);
    }

    public static boolean effectId(Object obj) {
        return inRegistry(obj, class_7923.field_41174);
    }

    /** Accepts {@code "<resource-id>,<weight>"} with the resource id present in the block registry. */
    public static boolean weightedBlock(Object obj) {
        return weightedRegistryEntry(obj, class_7923.field_41175);
    }

    /** Accepts {@code "<resource-id>,<weight>"} with the resource id present in the item registry. */
    public static boolean weightedItem(Object obj) {
        return weightedRegistryEntry(obj, class_7923.field_41178);
    }

    public static boolean keyedInt(Object obj) {
        // Integer.parseInt already rejects values outside int range by throwing, so these bounds
        // never reject anything themselves.
        return keyedNumber(obj, Integer.MIN_VALUE, Integer.MAX_VALUE, true);
    }

    public static boolean keyedIntInRange(Object obj, int min, int max) {
        return keyedNumber(obj, min, max, true);
    }

    public static boolean keyedDouble(Object obj) {
        // Double.parseDouble accepts "Infinity", and these finite bounds reject it. NaN fails both
        // comparisons and is rejected too.
        return keyedNumber(obj, -Double.MAX_VALUE, Double.MAX_VALUE, false);
    }

    public static boolean keyedBoolean(Object obj) {
        KeyedEntries.Entry entry = KeyedEntries.split(obj, '=');
        if (entry == null) {
            return false;
        }
        // Any case of true or false passes; every other word fails.
        String v = entry.value().toLowerCase();
        return v.equals("true") || v.equals("false");
    }

    public static boolean nonBlankString(Object obj) {
        return obj instanceof String s && !s.isBlank();
    }

    /**
     * The separator is fixed at '='. Integer values are parsed as int and then widened, so
     * keyedIntInRange(obj, 1, 10) rejects both "k=0" and "k=1.5".
     */
    private static boolean keyedNumber(Object obj, double min, double max, boolean integer) {
        KeyedEntries.Entry entry = KeyedEntries.split(obj, '=');
        if (entry == null) {
            return false;
        }
        try {
            double n = integer ? Integer.parseInt(entry.value()) : Double.parseDouble(entry.value());
            return n >= min && n <= max;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    private static boolean weightedRegistryEntry(Object obj, class_2378<?> registry) {
        if (!(obj instanceof String raw) || raw.isBlank()) {
            return false;
        }
        // Splits at the first comma only, so in "ns:a,5,6" the weight is "5,6" and fails. The
        // weight is trimmed but the id part is not, and the weight must be at least 1.
        String[] parts = raw.split(",", 2);
        if (parts.length != 2) {
            return false;
        }
        class_2960 id = Ids.tryParse(parts[0]);
        if (id == null || !registry.method_10250(id)) {
            return false;
        }
        try {
            return Integer.parseInt(parts[1].trim()) > 0;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    private static boolean inRegistry(Object obj, class_2378<?> registry) {
        if (!(obj instanceof String raw)) {
            return false;
        }
        class_2960 id = Ids.tryParse(raw);
        return id != null && registry.method_10250(id);
    }
}
