/*
 * Holds who created an item, when, how and where, plus free-form string extras, and defines two
 * serialized forms of it: a map-style Codec that fills defaults for missing fields, and a
 * hand-written stream codec that writes fields in a fixed order. The compact constructor
 * normalizes nulls and copies extras. As a result, every instance carries non-null strings and an
 * unmodifiable extras map, whether it is built directly, through a with-method or by either
 * decoder.
 */
package com.bratedex.ffitemcreationtracker.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Immutable creation-event payload stored on an item via {@link ModDataComponents#CREATION}.
 */
public record CreationRecord(
        String creatorName,
        String creatorUuid,
        int gameDay,
        long epochMillis,
        String source,
        String dimension,
        String biome,
        int moonPhase,
        Map<String, String> extras) {

    public static final Codec<Map<String, String>> EXTRAS_CODEC = Codec.unboundedMap(Codec.STRING, Codec.STRING);

    /**
     * Only creatorName, gameDay and epochMillis are required. Absent optional fields decode to an
     * empty string, the UNKNOWN source id, a moonPhase of -1 or an empty map, so data written
     * without them still loads.
     */
    public static final Codec<CreationRecord> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.fieldOf("creatorName").forGetter(CreationRecord::creatorName),
            Codec.STRING.optionalFieldOf("creatorUuid", "").forGetter(CreationRecord::creatorUuid),
            Codec.INT.fieldOf("gameDay").forGetter(CreationRecord::gameDay),
            Codec.LONG.fieldOf("epochMillis").forGetter(CreationRecord::epochMillis),
            Codec.STRING.optionalFieldOf("source", CreationSource.UNKNOWN.id()).forGetter(CreationRecord::source),
            Codec.STRING.optionalFieldOf("dimension", "").forGetter(CreationRecord::dimension),
            Codec.STRING.optionalFieldOf("biome", "").forGetter(CreationRecord::biome),
            Codec.INT.optionalFieldOf("moonPhase", -1).forGetter(CreationRecord::moonPhase),
            EXTRAS_CODEC.optionalFieldOf("extras", Map.of()).forGetter(CreationRecord::extras)
    ).apply(inst, CreationRecord::new));

    /**
     * This wire format is separate from CODEC, so encode and decode must keep the same field order
     * as each other.
     */
    public static final class_9139<class_9129, CreationRecord> STREAM_CODEC =
            class_9139.method_56437(CreationRecord::encode, CreationRecord::decode);

    /**
     * A null or blank source becomes the UNKNOWN id; for example, "  " becomes UNKNOWN.id(). The
     * other null strings become "", and extras is frozen. The primitive fields pass through
     * unchanged.
     */
    public CreationRecord {
        extras = freezeExtras(extras);
        source = source == null || source.isBlank() ? CreationSource.UNKNOWN.id() : source;
        creatorName = creatorName == null ? "" : creatorName;
        creatorUuid = creatorUuid == null ? "" : creatorUuid;
        dimension = dimension == null ? "" : dimension;
        biome = biome == null ? "" : biome;
    }

    public CreationRecord(String creatorName, String creatorUuid, int gameDay, long epochMillis,
                          String source, String dimension, String biome, int moonPhase) {
        this(creatorName, creatorUuid, gameDay, epochMillis, source, dimension, biome, moonPhase, Map.of());
    }

    public CreationRecord withExtras(Map<String, String> extras) {
        return new CreationRecord(creatorName, creatorUuid, gameDay, epochMillis, source, dimension, biome,
                moonPhase, extras);
    }

    public CreationRecord withSource(String source) {
        return new CreationRecord(creatorName, creatorUuid, gameDay, epochMillis, source, dimension, biome,
                moonPhase, extras);
    }

    /**
     * A null or blank key, or a null value, returns this unchanged. The copy is required because
     * extras is unmodifiable. Putting an existing key replaces its value but keeps its original
     * position in the LinkedHashMap order.
     */
    public CreationRecord withExtra(String key, String value) {
        if (key == null || key.isBlank() || value == null) {
            return this;
        }

        Map<String, String> next = new LinkedHashMap<>(extras);
        next.put(key, value);
        return withExtras(next);
    }

    public CreationSource sourceEnum() {
        return CreationSource.fromStored(source);
    }

    /**
     * Copying into a LinkedHashMap keeps later changes to the caller's map out of the record and
     * preserves insertion order, which also fixes the order encode writes entries in.
     */
    private static Map<String, String> freezeExtras(Map<String, String> extras) {
        if (extras == null || extras.isEmpty()) {
            return Map.of();
        }

        return Collections.unmodifiableMap(new LinkedHashMap<>(extras));
    }

    private static void encode(class_9129 buf, CreationRecord rec) {
        class_9135.field_48554.encode(buf, rec.creatorName());
        class_9135.field_48554.encode(buf, rec.creatorUuid());
        class_9135.field_48550.encode(buf, rec.gameDay());
        class_9135.field_48551.encode(buf, rec.epochMillis());
        class_9135.field_48554.encode(buf, rec.source());
        class_9135.field_48554.encode(buf, rec.dimension());
        class_9135.field_48554.encode(buf, rec.biome());
        class_9135.field_48550.encode(buf, rec.moonPhase());
        // The entry count is written before the pairs so that decode knows how many key/value
        // pairs to read.
        class_9135.field_48550.encode(buf, rec.extras().size());

        rec.extras().forEach((k, v) -> {
            class_9135.field_48554.encode(buf, k);
            class_9135.field_48554.encode(buf, v);
        });
    }

    private static CreationRecord decode(class_9129 buf) {
        String name = class_9135.field_48554.decode(buf);
        String uuid = class_9135.field_48554.decode(buf);
        int day = class_9135.field_48550.decode(buf);
        long epoch = class_9135.field_48551.decode(buf);
        String source = class_9135.field_48554.decode(buf);
        String dim = class_9135.field_48554.decode(buf);
        String biome = class_9135.field_48554.decode(buf);
        int moon = class_9135.field_48550.decode(buf);
        int extraCount = class_9135.field_48550.decode(buf);
        Map<String, String> extras = new LinkedHashMap<>();

        // Java evaluates arguments left to right, so the key is read before the value, matching
        // encode's order. If a key repeats, the later value wins.
        for (int i = 0; i < extraCount; i++) {
            extras.put(class_9135.field_48554.decode(buf), class_9135.field_48554.decode(buf));
        }

        return new CreationRecord(name, uuid, day, epoch, source, dim, biome, moon, extras);
    }
}
