package com.bratedex.ffutilities.api;

import net.minecraft.resources.ResourceLocation;

/** {@link ResourceLocation} helpers that never throw on malformed config input. */
public final class Ids {

    private Ids() {
    }

    /** Parses {@code namespace:path} (no namespace means {@code minecraft}), or {@code null} when malformed. */
    public static ResourceLocation tryParse(String raw) {
        if (raw == null || raw.isBlank()) {
            return null;
        }
        return ResourceLocation.tryParse(raw.trim());
    }

    /** Builds {@code namespace:path}. */
    public static ResourceLocation of(String namespace, String path) {
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }
}
