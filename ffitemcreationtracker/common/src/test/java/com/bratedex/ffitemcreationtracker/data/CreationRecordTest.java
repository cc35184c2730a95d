/*
 * Checks that CreationRecord survives both the JSON codec and the network stream codec unchanged,
 * that absent JSON fields fall back to defaults while a missing creator name fails, and that
 * construction and the with-methods normalize blank or unusual input.
 */
package com.bratedex.ffitemcreationtracker.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffitemcreationtracker.TestGame;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import org.junit.jupiter.api.Test;

class CreationRecordTest {

    /**
     * Every one of the nine components holds a non-default value, so a round trip that dropped or
     * reset any of them would break the equality checks.
     */
    private static final CreationRecord FULL = new CreationRecord("Steve", "uuid-1", 12, 1_700_000_000_000L,
            "crafted", "minecraft:overworld", "minecraft:plains", 3, Map.of("a:b", "c"));

    @Test
    void codecRoundTripAndDefaultsForMissingFields() {
        JsonElement json = CreationRecord.CODEC.encodeStart(JsonOps.INSTANCE, FULL).getOrThrow();
        assertEquals(FULL, CreationRecord.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow());

        JsonElement minimal = JsonParser.parseString("{\"creatorName\":\"Alex\",\"gameDay\":2,\"epochMillis\":5}");
        CreationRecord parsed = CreationRecord.CODEC.parse(JsonOps.INSTANCE, minimal).getOrThrow();
        // The expected defaults are empty strings for the second, sixth and seventh components,
        // "unknown" as the source, -1 for the eighth and no extras.
        assertEquals(new CreationRecord("Alex", "", 2, 5L, "unknown", "", "", -1, Map.of()), parsed);
        assertEquals(CreationSource.UNKNOWN, parsed.sourceEnum());

        JsonElement noName = JsonParser.parseString("{\"gameDay\":2,\"epochMillis\":5}");
        assertTrue(CreationRecord.CODEC.parse(JsonOps.INSTANCE, noName).error().isPresent());
    }

    @Test
    void streamCodecRoundTrip() {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(TestGame.SERVER.registryAccess());
        CreationRecord.STREAM_CODEC.encode(buf, FULL);
        assertEquals(FULL, CreationRecord.STREAM_CODEC.decode(buf));
    }

    @Test
    void recordNormalizesAndFreezes() {
        // Null strings become empty, and a whitespace-only source becomes "unknown".
        CreationRecord blank = new CreationRecord(null, null, 0, 0L, " ", null, null, -1);
        assertEquals("unknown", blank.source());
        assertEquals("", blank.creatorName());
        assertEquals(FULL, FULL.withExtra("", "x"));
        assertEquals("e", FULL.withExtra("d:e", "e").extras().get("d:e"));
        assertEquals(CreationSource.FISHED, FULL.withSource("FISHED").sourceEnum());
        // A namespaced source does not map to a CreationSource constant, unlike the bare constant
        // name FISHED.
        assertEquals(CreationSource.UNKNOWN, FULL.withSource("mod:fished").sourceEnum());
    }
}
