/*
 * Defines the immutable creation record stored on item stacks, with a codec for saved data and a
 * stream codec for network sync. The compact constructor normalizes every input: null strings
 * become empty, a blank source becomes the unknown id, and extras are copied into an unmodifiable
 * ordered map. The with-methods and the stream decoder all build new records through that
 * constructor, so every record is normalized the same way. Encode and decode must read and write
 * the fields in the same order.
 */
package com.bratedex.ffitemcreationtracker.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Immutable provenance value stamped onto a stack as a {@link ModDataComponents#CREATION}
 * data component. The extras map is copied and frozen on construction, so callers cannot mutate
 * the contents held by another stack.
 *
 * <p>{@code source} is stored as a lowercase string id; use {@link #sourceEnum()} for typed access.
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
        Map<String, String> extras
) {

    public static final Codec<Map<String, String>> EXTRAS_CODEC =
            Codec.unboundedMap(Codec.STRING, Codec.STRING);

    /**
     * When these keys are missing from saved data, the optional fields fall back to defaults: an
     * empty uuid, dimension and biome, the unknown source id, a moon phase of -1 and empty extras.
     * The name, game day and epoch millis fields are required, so data without them fails to
     * decode.
     */
    public static final Codec<CreationRecord> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.fieldOf("creatorName").forGetter(CreationRecord::creatorName),
            Codec.STRING.optionalFieldOf("creatorUuid", "").forGetter(CreationRecord::creatorUuid),
            Codec.INT.fieldOf("gameDay").forGetter(CreationRecord::gameDay),
            Codec.LONG.fieldOf("epochMillis").forGetter(CreationRecord::epochMillis),
            Codec.STRING.optionalFieldOf("source", CreationSource.UNKNOWN.id())
                    .forGetter(CreationRecord::source),
            Codec.STRING.optionalFieldOf("dimension", "").forGetter(CreationRecord::dimension),
            Codec.STRING.optionalFieldOf("biome", "").forGetter(CreationRecord::biome),
            Codec.INT.optionalFieldOf("moonPhase", -1).forGetter(CreationRecord::moonPhase),
            EXTRAS_CODEC.optionalFieldOf("extras", Map.of()).forGetter(CreationRecord::extras)
    ).apply(inst, CreationRecord::new));

    /** Server/client sync codec. */
    public static final StreamCodec<RegistryFriendlyByteBuf, CreationRecord> STREAM_CODEC =
            StreamCodec.of(CreationRecord::encode, CreationRecord::decode);

    public CreationRecord {
        // Copying here means later changes to the caller's map do not reach the record, and the
        // copy keeps the caller's iteration order.
        extras = freezeExtras(extras);
        // Only a null or blank source is replaced: for example, "  " becomes "unknown". A
        // non-blank value is stored as given, without trimming or validation.
        source = source == null || source.isBlank() ? CreationSource.UNKNOWN.id() : source;
        creatorName = creatorName == null ? "" : creatorName;
        creatorUuid = creatorUuid == null ? "" : creatorUuid;
        dimension = dimension == null ? "" : dimension;
        biome = biome == null ? "" : biome;
    }

    /**
     * 8-arg convenience constructor that defaults extras to an empty map.
     */
    public CreationRecord(String creatorName, String creatorUuid, int gameDay,
                          long epochMillis, String source, String dimension, String biome,
                          int moonPhase) {
        this(creatorName, creatorUuid, gameDay, epochMillis, source, dimension, biome, moonPhase,
                Map.of());
    }

    /** Return a copy of {@code this} with {@code extras} replaced. */
    public CreationRecord withExtras(Map<String, String> extras) {
        return new CreationRecord(creatorName, creatorUuid, gameDay, epochMillis,
                source, dimension, biome, moonPhase, extras);
    }

    /** Return a copy of {@code this} with {@code source} replaced. */
    public CreationRecord withSource(String source) {
        return new CreationRecord(creatorName, creatorUuid, gameDay, epochMillis,
                source, dimension, biome, moonPhase, extras);
    }

    /** Return a copy with one extras entry put (no-op for a blank key or null value). */
    public CreationRecord withExtra(String key, String value) {
        // Returns this same instance rather than a copy, so callers can compare by identity to
        // detect the no-op.
        if (key == null || key.isBlank() || value == null) return this;
        // The copy is required because the current extras map is unmodifiable. Putting an existing
        // key overwrites its value but keeps its position in the order.
        Map<String, String> next = new LinkedHashMap<>(this.extras);
        next.put(key, value);
        return withExtras(next);
    }

    /** Typed accessor; never null. */
    public CreationSource sourceEnum() {
        // A namespaced or unrecognized stored id maps to UNKNOWN here, while source() still
        // returns the raw string.
        return CreationSource.fromStored(source);
    }

    private static Map<String, String> freezeExtras(Map<String, String> extras) {
        // Both null and empty input become the same immutable empty map.
        if (extras == null || extras.isEmpty()) return Map.of();
        return Collections.unmodifiableMap(new LinkedHashMap<>(extras));
    }

    /**
     * The field order here must match decode exactly, because a reordered field on one side would
     * misread every field after it.
     */
    private static void encode(RegistryFriendlyByteBuf buf, CreationRecord rec) {
        ByteBufCodecs.STRING_UTF8.encode(buf, rec.creatorName());
        ByteBufCodecs.STRING_UTF8.encode(buf, rec.creatorUuid());
        ByteBufCodecs.VAR_INT.encode(buf, rec.gameDay());
        ByteBufCodecs.VAR_LONG.encode(buf, rec.epochMillis());
        ByteBufCodecs.STRING_UTF8.encode(buf, rec.source());
        ByteBufCodecs.STRING_UTF8.encode(buf, rec.dimension());
        ByteBufCodecs.STRING_UTF8.encode(buf, rec.biome());
        // The default moon phase of -1 is a negative varint, which is written at the full
        // five-byte width.
        ByteBufCodecs.VAR_INT.encode(buf, rec.moonPhase());
        // This count prefix tells decode how many key and value pairs follow.
        ByteBufCodecs.VAR_INT.encode(buf, rec.extras().size());
        rec.extras().forEach((k, v) -> {
            ByteBufCodecs.STRING_UTF8.encode(buf, k);
            ByteBufCodecs.STRING_UTF8.encode(buf, v);
        });
    }

    private static CreationRecord decode(RegistryFriendlyByteBuf buf) {
        String name = ByteBufCodecs.STRING_UTF8.decode(buf);
        String uuid = ByteBufCodecs.STRING_UTF8.decode(buf);
        int day = ByteBufCodecs.VAR_INT.decode(buf);
        long epoch = ByteBufCodecs.VAR_LONG.decode(buf);
        String source = ByteBufCodecs.STRING_UTF8.decode(buf);
        String dim = ByteBufCodecs.STRING_UTF8.decode(buf);
        String biome = ByteBufCodecs.STRING_UTF8.decode(buf);
        int moon = ByteBufCodecs.VAR_INT.decode(buf);
        int extraCount = ByteBufCodecs.VAR_INT.decode(buf);
        Map<String, String> extras = new LinkedHashMap<>();
        for (int i = 0; i < extraCount; i++) {
            // Java evaluates arguments left to right, so the key is read before the value,
            // matching encode. A repeated key keeps only its last value.
            extras.put(ByteBufCodecs.STRING_UTF8.decode(buf), ByteBufCodecs.STRING_UTF8.decode(buf));
        }
        // Going through the canonical constructor applies the same normalization and freezing to
        // decoded records as to locally built ones.
        return new CreationRecord(name, uuid, day, epoch, source, dim, biome, moon, extras);
    }
}
