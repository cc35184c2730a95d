/*
 * Covers the config parsing helpers. Ids and KeyedEntries turn single strings into ids and
 * key/value pairs. ConfigLists builds maps from whole line lists by dropping the lines that fail,
 * and ConfigValidators accepts or rejects single entries by syntax, numeric range or registry
 * contents.
 */
package com.bratedex.ffutilities.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffutilities.api.config.ConfigLists;
import com.bratedex.ffutilities.api.config.ConfigValidators;
import com.bratedex.ffutilities.api.config.KeyedEntries;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class ConfigParsingTest {

    @Test
    void idsAndKeyedEntriesRejectMalformedInput() {
        assertEquals(ResourceLocation.fromNamespaceAndPath("minecraft", "stone"), Ids.tryParse(" stone "));
        // Capital letters are invalid in a ResourceLocation, so tryParse returns null here, while
        // a blank string is caught by its own check.
        assertNull(Ids.tryParse("Bad:Id"));
        assertNull(Ids.tryParse(""));
        // Only the first separator splits, so the value keeps its own '='.
        assertEquals(new KeyedEntries.Entry("a", "b=c"), KeyedEntries.split(" a = b=c ", '='));
        assertNull(KeyedEntries.split("novalue=", '='));
        assertNull(KeyedEntries.split("=1", '='));
        assertNull(KeyedEntries.split("nosep", '='));
        assertNull(KeyedEntries.split(42, '='));
    }

    @Test
    void configListsSkipUnparsableLines() {
        List<String> raw = List.of("Speed=1.5", "bad", "jump=x", "minecraft:stone=2", "Bad:Id=3");
        // Lines without a separator or with a non-numeric value are dropped, and this map
        // lower-cases its keys, so "Speed" and "Bad:Id" become "speed" and "bad:id".
        assertEquals(Map.of("speed", 1.5, "minecraft:stone", 2.0, "bad:id", 3.0), ConfigLists.stringDoubles(raw, '='));
        // Keys keep their case here, and "Speed=1.5" is dropped because 1.5 is not an int.
        assertEquals(Map.of("minecraft:stone", 2, "Bad:Id", 3), ConfigLists.stringInts(raw, '='));
        // Only keys that parse as ids survive; "Speed" and "Bad:Id" fail on their capitals.
        assertEquals(Map.of(ResourceLocation.parse("minecraft:stone"), 2.0), ConfigLists.idDoubles(raw, '='));
        assertEquals(Map.of("a", true, "b", false),
                ConfigLists.freezeStringBooleans(List.of("a=TRUE", "b=false", "c=yes"), '='));
        assertTrue(ConfigLists.stringInts(null, '=').isEmpty());
    }

    @Test
    void validatorsCheckSyntaxRangesAndRegistries() {
        assertTrue(ConfigValidators.resourceLocation("minecraft:stone"));
        assertFalse(ConfigValidators.resourceLocation("#minecraft:stone"));
        assertTrue(ConfigValidators.resourceLocationOrTag("#minecraft:swords"));
        assertFalse(ConfigValidators.resourceLocationOrTag("#"));
        assertTrue(ConfigValidators.registryMatcher("minecraft:*"));
        assertFalse(ConfigValidators.registryMatcher("Minecraft:*"));
        assertTrue(ConfigValidators.itemId("minecraft:diamond_sword"));
        assertFalse(ConfigValidators.itemId("minecraft:no_such_item"));
        // A weighted item needs a comma and a positive weight, and a space after the comma is
        // allowed.
        assertTrue(ConfigValidators.weightedItem("minecraft:stick, 3"));
        assertFalse(ConfigValidators.weightedItem("minecraft:stick,0"));
        assertFalse(ConfigValidators.weightedItem("minecraft:stick"));
        assertTrue(ConfigValidators.keyedIntInRange("a=5", 1, 5));
        assertFalse(ConfigValidators.keyedIntInRange("a=6", 1, 5));
        assertFalse(ConfigValidators.keyedInt("a=1.5"));
        assertTrue(ConfigValidators.keyedDouble("a=1.5"));
        assertTrue(ConfigValidators.keyedBoolean("a=False"));
        assertFalse(ConfigValidators.keyedBoolean("a=1"));
        assertFalse(ConfigValidators.nonBlankString("  "));
    }
}
