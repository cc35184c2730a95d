/*
 * Shared factory for the string-list options in ClientConfig and ServerConfig; each list defaults
 * to empty and checks its entries with the given validator.
 */
package com.bratedex.ffitemcreationtracker.config;

import java.util.List;
import java.util.function.Predicate;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Helper for defining string-list config values that may be empty. */
final class StringLists {

    private StringLists() {}

    static ModConfigSpec.ConfigValue<List<? extends String>> define(
            ModConfigSpec.Builder builder,
            String path,
            Predicate<Object> validator) {
        return builder.defineListAllowEmpty(path, List.of(), validator);
    }
}
