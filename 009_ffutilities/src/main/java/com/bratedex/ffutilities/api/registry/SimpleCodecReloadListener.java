/*
 * Turns every JSON entry the superclass reads from the given directory into a typed value through
 * the codec, and publishes the results as one read-only map keyed by id. The superclass, built
 * with a Gson and the directory, passes those entries to method_18788, which forwards them to
 * apply; loaded() then serves the latest map.
 */
package com.bratedex.ffutilities.api.registry;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3695;
import net.minecraft.class_4309;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SimpleCodecReloadListener<T> extends class_4309 {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleCodecReloadListener.class);

    private final Codec<T> codec;
    /**
     * Volatile and replaced whole, so readers see either the old map or the complete new one; it
     * is empty until the first reload.
     */
    private volatile Map<class_2960, T> loaded = Map.of();

    protected SimpleCodecReloadListener(Codec<T> codec, String directory) {
        super(new Gson(), directory);
        this.codec = codec;
    }

    protected void apply(Map<class_2960, JsonElement> object, class_3300 resourceManager,
            class_3695 profiler) {
        Map<class_2960, T> result = new HashMap<>();

        // An entry that fails with no value is logged with its id and skipped, while a partial
        // value the codec still returns is logged and kept.
        object.forEach((id, json) -> codec.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(error -> LOGGER.error("Failed to parse {}: {}", id, error))
                .ifPresent(value -> result.put(id, value)));

        loaded = Map.copyOf(result);
    }

    public Map<class_2960, T> loaded() {
        return loaded;
    }

    // Hands the reload result over to apply.
    @Override
    protected void method_18788(Map<class_2960, JsonElement> object, class_3300 resourceManager,
            class_3695 profiler) {
        apply(object, resourceManager, profiler);
    }
}
