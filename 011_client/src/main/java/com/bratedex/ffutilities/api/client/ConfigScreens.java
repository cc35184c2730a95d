/*
 * Looks up a loaded mod container by id and forwards it to the container overload of register.
 */
package com.bratedex.ffutilities.api.client;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;

public final class ConfigScreens {
    private ConfigScreens() {}

    public static void register(ModContainer container) {
        // Intentionally does nothing.
    }

    public static void register(String modId) {
        // Null or blank ids return before the mod list is queried.
        if (modId == null || modId.isBlank()) {
            return;
        }
        // An id with no loaded mod gives an empty Optional, so nothing is forwarded.
        ModList.get().getModContainerById(modId).ifPresent(ConfigScreens::register);
    }
}
