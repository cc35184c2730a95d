/*
 * Builds a NeoForge config spec holding one boolean, debugLogging (default false), inside a
 * "debug" section with translation keys for the config screen.
 */
package com.bratedex.ffutilities;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Shared NeoForge configuration for FFUtilities. */
public final class Config {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue DEBUG_LOGGING;

    static {
        BUILDER.push("debug");
        BUILDER.translation("ffutilities.configuration.section.debug");

        DEBUG_LOGGING = BUILDER
                .comment(
                        "Enable extra FFUtilities debug logging (validators, soft-compat misses).",
                        "Example: true while diagnosing a missing optional mod or a bad config list entry."
                )
                .translation("ffutilities.configuration.debugLogging")
                .define("debugLogging", false);

        BUILDER.pop();
    }

    /**
     * Must stay below the static block, because static initializers run in source order: the debug
     * section has to be pushed, defined and popped before build runs.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private Config() {
    }
}
