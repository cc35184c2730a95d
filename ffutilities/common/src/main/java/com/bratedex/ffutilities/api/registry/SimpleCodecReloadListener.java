package com.bratedex.ffutilities.api.registry;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A reload listener that turns every JSON file under {@code data/<ns>/<directory>/} into
 * a {@code T} through a {@link Codec} — folding {@link SimpleJsonResourceReloadListener}
 * plus a hand-written apply step into one declaration.
 *
 * <pre>{@code
 * public final class MyRecipes extends SimpleCodecReloadListener<MyRecipe> {
 *     public MyRecipes() { super(MyRecipe.CODEC, "mymod/recipes"); }
 * }
 * }</pre>
 *
 * <p>Malformed files are logged and skipped; each reload replaces the loaded set as a whole
 * ({@link #loaded()} is safe to read from any thread).
 */
public abstract class SimpleCodecReloadListener<T> extends SimpleJsonResourceReloadListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleCodecReloadListener.class);

    private final Codec<T> codec;
    /**
     * Starts empty, so loaded() before the first reload returns an empty map rather than null.
     */
    private volatile Map<ResourceLocation, T> loaded = Map.of();

    protected SimpleCodecReloadListener(Codec<T> codec, String directory) {
        super(new Gson(), directory);
        this.codec = codec;
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> object, ResourceManager resourceManager,
            ProfilerFiller profiler) {
        // Built into a local map, so readers keep seeing the previous set until the whole reload
        // finishes.
        Map<ResourceLocation, T> result = new HashMap<>();
        // A file that decodes only partially logs its error but still stores the partial value. A
        // file with no result is skipped.
        object.forEach((id, json) -> codec.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(error -> LOGGER.error("Failed to parse {}: {}", id, error))
                .ifPresent(value -> result.put(id, value)));
        // The copy is immutable, and the volatile write publishes the finished set to other
        // threads in one step.
        loaded = Map.copyOf(result);
    }

    /** The most recently loaded values, keyed by file id. */
    public Map<ResourceLocation, T> loaded() {
        return loaded;
    }
}
