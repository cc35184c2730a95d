package com.bratedex.ffutilities.api.config;

import com.bratedex.ffutilities.api.Ids;
import com.bratedex.ffutilities.api.registry.RegistryMatcher;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** Config {@code validator} predicates for string lists. */
public final class ConfigValidators {

    private ConfigValidators() {
    }

    public static boolean resourceLocation(Object obj) {
        return obj instanceof String s && Ids.tryParse(s) != null;
    }

    /** A {@code #}-prefixed tag or a plain resource location. */
    public static boolean resourceLocationOrTag(Object obj) {
        // Blank input is rejected before trimming. Surrounding whitespace is otherwise allowed, so
        // "  #ns:tag " is accepted.
        if (!(obj instanceof String raw) || raw.isBlank()) return false;
        String s = raw.trim();
        if (s.startsWith("#")) s = s.substring(1);
        return Ids.tryParse(s) != null;
    }

    /** {@code #tag}, {@code namespace:*}, or a plain resource location. */
    public static boolean registryMatcher(Object obj) {
        return RegistryMatcher.isValid(obj);
    }

    public static boolean itemId(Object obj) {
        return inRegistry(obj, BuiltInRegistries.ITEM);
    }

    public static boolean blockId(Object obj) {
        return inRegistry(obj, BuiltInRegistries.BLOCK);
    }

    public static boolean fluidId(Object obj) {
        return inRegistry(obj, BuiltInRegistries.FLUID);
    }

    public static boolean entityTypeId(Object obj) {
        return inRegistry(obj, BuiltInRegistries.ENTITY_TYPE);
    }

    public static boolean effectId(Object obj) {
        return inRegistry(obj, BuiltInRegistries.MOB_EFFECT);
    }

    /** Format {@code "<block id>,<weight>"} with a positive integer weight. */
    public static boolean weightedBlock(Object obj) {
        return weightedRegistryEntry(obj, BuiltInRegistries.BLOCK);
    }

    /** Format {@code "<item id>,<weight>"} with a positive integer weight. */
    public static boolean weightedItem(Object obj) {
        return weightedRegistryEntry(obj, BuiltInRegistries.ITEM);
    }

    /** {@code "key=number"} where the number is a valid int. */
    public static boolean keyedInt(Object obj) {
        // Integer.parseInt already rejects anything outside int, so these bounds never reject.
        return keyedNumber(obj, Integer.MIN_VALUE, Integer.MAX_VALUE, true);
    }

    /** {@code "key=number"} where the number is a valid int within {@code [min, max]}. */
    public static boolean keyedIntInRange(Object obj, int min, int max) {
        return keyedNumber(obj, min, max, true);
    }

    /** {@code "key=number"} where the number parses as a double. */
    public static boolean keyedDouble(Object obj) {
        // -Double.MAX_VALUE is the lowest finite double. "Infinity" parses but fails the bounds,
        // and "NaN" fails every comparison, so both are rejected.
        return keyedNumber(obj, -Double.MAX_VALUE, Double.MAX_VALUE, false);
    }

    /** {@code "key=bool"} where the value is {@code true} or {@code false}. */
    public static boolean keyedBoolean(Object obj) {
        KeyedEntries.Entry entry = KeyedEntries.split(obj, '=');
        if (entry == null) return false;
        // The value is matched case-insensitively, so "TRUE" passes.
        String v = entry.value().toLowerCase();
        return v.equals("true") || v.equals("false");
    }

    /** Any non-blank string. */
    public static boolean nonBlankString(Object obj) {
        return obj instanceof String s && !s.isBlank();
    }

    /**
     * The key/value separator is fixed to '=' here. An int fits exactly in a double, so the range
     * check loses nothing.
     */
    private static boolean keyedNumber(Object obj, double min, double max, boolean integer) {
        KeyedEntries.Entry entry = KeyedEntries.split(obj, '=');
        if (entry == null) return false;
        try {
            double n = integer ? Integer.parseInt(entry.value()) : Double.parseDouble(entry.value());
            return n >= min && n <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean weightedRegistryEntry(Object obj, Registry<?> registry) {
        if (!(obj instanceof String raw) || raw.isBlank()) return false;
        // Limit 2 splits on the first comma only. "minecraft:stone,5,6" leaves "5,6" as the
        // weight, which fails parsing.
        String[] parts = raw.split(",", 2);
        if (parts.length != 2) return false;
        // The id part is not trimmed here, while the weight is. "minecraft:stone, 3" passes.
        Identifier id = Ids.tryParse(parts[0]);
        if (id == null || !registry.containsKey(id)) return false;
        try {
            // Zero and negative weights are rejected.
            return Integer.parseInt(parts[1].trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean inRegistry(Object obj, Registry<?> registry) {
        if (!(obj instanceof String raw)) return false;
        Identifier id = Ids.tryParse(raw);
        return id != null && registry.containsKey(id);
    }
}
