package com.bratedex.ffutilities.api.registry;

import com.mojang.serialization.Codec;

import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3695;
import net.minecraft.class_4309;
import net.minecraft.class_7654;

/**
 * Base for simple data-pack JSON registries parsed with a {@link Codec} from one
 * directory. The decoded map is handed to {@link #method_18788}, which publishes an
 * immutable copy to {@link #loaded()} through a volatile field.
 */
public abstract class SimpleCodecReloadListener<T> extends class_4309<T> {

    /**
     * Volatile, so a map assigned during a reload is seen by readers on other threads. It starts
     * empty and is never null.
     */
    private volatile Map<class_2960, T> loaded = Map.of();

    protected SimpleCodecReloadListener(Codec<T> codec, String directory) {
        super(codec, class_7654.method_45114(directory));
    }

    /** Publishes the freshly decoded registry. */
    @Override
    protected void method_18788(Map<class_2960, T> object, class_3300 resourceManager, class_3695 profiler) {
        // The copy keeps later changes to the decoded map out of loaded(). Map.copyOf throws on a
        // null key or value.
        loaded = Map.copyOf(object);
    }

    /**
     * The most recently loaded registry. Never null; empty before the first
     * resource reload.
     */
    public Map<class_2960, T> loaded() {
        return loaded;
    }
}
