package com.bratedex.ffutilities.api.registry;

import com.mojang.serialization.Codec;

import java.util.Map;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Loads every JSON file under {@code directory} through a {@link Codec};
 * {@link #loaded()} exposes the parsed values.
 */
public abstract class SimpleCodecReloadListener<T> extends SimpleJsonResourceReloadListener<T> {

    /**
     * Volatile, so threads reading loaded() see the map that apply swaps in. Each reload replaces
     * the whole reference rather than changing it in place.
     */
    private volatile Map<Identifier, T> loaded = Map.of();

    protected SimpleCodecReloadListener(Codec<T> codec, String directory) {
        // Ids come from file paths with ".json" removed. For example,
        // data/foo/<directory>/bar.json becomes foo:bar.
        super(codec, FileToIdConverter.json(directory));
    }

    @Override
    protected void apply(Map<Identifier, T> object, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Map.copyOf takes an immutable snapshot, so later changes to the passed map don't leak
        // in.
        this.loaded = Map.copyOf(object);
    }

    /** The last-loaded definitions; an empty (immutable) map before the first reload. */
    public Map<Identifier, T> loaded() {
        return this.loaded;
    }
}
