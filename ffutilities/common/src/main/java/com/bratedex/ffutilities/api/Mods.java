package com.bratedex.ffutilities.api;

import com.bratedex.ffutilities.platform.Platform;

import java.util.function.Supplier;

/** Environment and mod presence queries for addons. */
public final class Mods {

    private Mods() {
    }

    /** Returns whether a mod id is currently loaded. */
    public static boolean isLoaded(String modId) {
        // Null or blank ids return false without asking the platform, so ifLoaded and getIfLoaded
        // then skip their action.
        if (modId == null || modId.isBlank()) {
            return false;
        }
        return Platform.get().isModLoaded(modId);
    }

    /** Runs the action only when the mod id is loaded. */
    public static void ifLoaded(String modId, Runnable action) {
        if (isLoaded(modId) && action != null) {
            action.run();
        }
    }

    /** Returns {@code supplier.get()} when loaded, otherwise {@code fallback}. */
    public static <T> T getIfLoaded(String modId, Supplier<T> supplier, T fallback) {
        // The supplier is called only when the mod is loaded, so code touching the optional mod's
        // classes can live inside it. A null supplier yields fallback.
        if (isLoaded(modId) && supplier != null) {
            return supplier.get();
        }
        return fallback;
    }
}
