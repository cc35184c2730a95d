package com.bratedex.ffutilities.api.config;

import com.bratedex.ffutilities.api.Ids;
import com.bratedex.ffutilities.api.registry.RegistryMatcher;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Shared validators for config list entries. */
public final class ConfigValidators {

    private ConfigValidators() {
    }

    /** Validates a flat {@code modid:path} registry id string. */
    public static boolean resourceLocation(Object obj) {
        // This is a syntax check only. The id need not exist in any registry.
        return obj instanceof String s && Ids.tryParse(s) != null;
    }

    /** Validates a {@code modid:path} id or a {@code #modid:tag} tag string. */
    public static boolean resourceLocationOrTag(Object obj) {
        if (!(obj instanceof String raw) || raw.isBlank()) {
            return false;
        }
        String s = raw.trim();
        // One leading '#' is stripped after trimming. Tag existence is not checked.
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        return Ids.tryParse(s) != null;
    }

    /** Validates a {@link RegistryMatcher} string (exact id or {@code #tag}). */
    public static boolean registryMatcher(Object obj) {
        return RegistryMatcher.isValid(obj);
    }

    /** Validates an item registry id. */
    public static boolean itemId(Object obj) {
        return inRegistry(obj, BuiltInRegistries.ITEM);
    }

    /** Validates a block registry id. */
    public static boolean blockId(Object obj) {
        return inRegistry(obj, BuiltInRegistries.BLOCK);
    }

    /** Validates a fluid registry id. */
    public static boolean fluidId(Object obj) {
        return inRegistry(obj, BuiltInRegistries.FLUID);
    }

    /** Validates an entity type registry id. */
    public static boolean entityTypeId(Object obj) {
        return inRegistry(obj, BuiltInRegistries.ENTITY_TYPE);
    }

    /** Validates a mob effect registry id. */
    public static boolean effectId(Object obj) {
        return inRegistry(obj, BuiltInRegistries.MOB_EFFECT);
    }

    /** Validates a {@code modid:path,weight} entry for blocks. */
    public static boolean weightedBlock(Object obj) {
        return weightedRegistryEntry(obj, BuiltInRegistries.BLOCK);
    }

    /** Validates a {@code modid:path,weight} entry for items. */
    public static boolean weightedItem(Object obj) {
        return weightedRegistryEntry(obj, BuiltInRegistries.ITEM);
    }

    /** Validates a {@code key=int} entry. */
    public static boolean keyedInt(Object obj) {
        // The int bounds widen exactly to double inside keyedNumber.
        return keyedNumber(obj, Integer.MIN_VALUE, Integer.MAX_VALUE, true);
    }

    /** Validates a {@code key=int} entry within a bounded range. */
    public static boolean keyedIntInRange(Object obj, int min, int max) {
        return keyedNumber(obj, min, max, true);
    }

    /** Validates a {@code key=double} entry. */
    public static boolean keyedDouble(Object obj) {
        // -Double.MAX_VALUE is the most negative finite double, whereas Double.MIN_VALUE is the
        // smallest positive one.
        return keyedNumber(obj, -Double.MAX_VALUE, Double.MAX_VALUE, false);
    }

    /** Validates a {@code key=true/false} entry. */
    public static boolean keyedBoolean(Object obj) {
        // The separator here is always '=', while ConfigLists accepts any separator.
        KeyedEntries.Entry entry = KeyedEntries.split(obj, '=');
        if (entry == null) {
            return false;
        }
        String v = entry.value().toLowerCase();
        return v.equals("true") || v.equals("false");
    }

    /** Validates a non-blank string. */
    public static boolean nonBlankString(Object obj) {
        return obj instanceof String s && !s.isBlank();
    }

    private static boolean keyedNumber(Object obj, double min, double max, boolean integer) {
        KeyedEntries.Entry entry = KeyedEntries.split(obj, '=');
        if (entry == null) {
            return false;
        }
        try {
            // In integer mode, "x=1.5" and "x=2147483648" fail because parseInt throws. In double
            // mode, "NaN" parses but fails both comparisons, and "Infinity" exceeds max.
            double n = integer
                    ? Integer.parseInt(entry.value())
                    : Double.parseDouble(entry.value());
            return n >= min && n <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean weightedRegistryEntry(Object obj, Registry<?> registry) {
        if (!(obj instanceof String raw) || raw.isBlank()) {
            return false;
        }
        // The string is split at the first comma only, so "a:b,3" gives ["a:b", "3"]. The weight
        // is trimmed but the id is not.
        String[] parts = raw.split(",", 2);
        if (parts.length != 2) {
            return false;
        }
        ResourceLocation id = Ids.tryParse(parts[0]);
        // The id must already be present in the given registry.
        if (id == null || !registry.containsKey(id)) {
            return false;
        }
        try {
            // A weight of zero or a negative weight is rejected.
            return Integer.parseInt(parts[1].trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean inRegistry(Object obj, Registry<?> registry) {
        if (!(obj instanceof String raw)) {
            return false;
        }
        ResourceLocation id = Ids.tryParse(raw);
        return id != null && registry.containsKey(id);
    }
}
