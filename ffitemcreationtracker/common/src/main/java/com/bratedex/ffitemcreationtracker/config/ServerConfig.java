/*
 * Declares the server-side tracking settings as one ModConfigSpec. The tracking section holds the
 * master switch, the creative and stackable toggles, the overwrite behavior and the item filter
 * lists. The details section chooses which optional context goes onto new stamps, and a DEBUG
 * section holds a logging flag. All values are registered in a single static block on a shared
 * builder, and SPEC is built last.
 */
package com.bratedex.ffitemcreationtracker.config;

import com.bratedex.ffutilities.api.config.ConfigValidators;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ServerConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.BooleanValue TRACK_CREATIVE;
    public static final ModConfigSpec.BooleanValue TRACK_STACKABLES;
    public static final ModConfigSpec.BooleanValue OVERWRITE_EXISTING;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WHITELIST;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLACKLIST;
    public static final ModConfigSpec.BooleanValue RECORD_WEATHER;
    public static final ModConfigSpec.BooleanValue RECORD_DEPTH;
    public static final ModConfigSpec.BooleanValue RECORD_COORDINATES;
    public static final ModConfigSpec.BooleanValue DEBUG_LOGGING;
    public static final ModConfigSpec SPEC;

    static {
        // Each push is closed by a pop before the next section opens, so keys land in tracking,
        // details and DEBUG instead of nesting inside one another.
        BUILDER.push("tracking");

        ENABLED = BUILDER
                .comment("Master switch. When false, new items are not stamped. Existing stamps stay on the item.")
                .define("enabled", true);

        TRACK_CREATIVE = BUILDER
                .comment("Stamp items made while the player is in Creative mode. Default: false")
                .define("trackCreative", false);

        TRACK_STACKABLES = BUILDER
                .comment(
                        "Stamp items whose max stack size is greater than 1.",
                        "Stamped stackables with different times will not merge.",
                        "Ignored when the whitelist is non-empty (a listed item or tag is always eligible).",
                        "Default: false")
                .define("trackStackables", false);

        OVERWRITE_EXISTING = BUILDER
                .comment(
                        "Replace an existing stamp when the item is crafted, smelted, anviled, enchanted,",
                        "traded, or fished again. Default: false (first maker wins)")
                .define("overwriteExisting", false);

        // Defined through StringLists so the empty default is accepted; each entry is checked by
        // ConfigValidators::resourceLocationOrTag.
        WHITELIST = StringLists.define(
                BUILDER.comment(
                        "If this list is not empty, only matching items are stamped.",
                        "Each line is an item id or an item tag with #.",
                        "Example: minecraft:diamond_sword",
                        "Example: #minecraft:pickaxes"),
                "whitelist",
                ConfigValidators::resourceLocationOrTag);

        // Uses the same validator as the whitelist, so both lists accept the same forms of entry.
        BLACKLIST = StringLists.define(
                BUILDER.comment(
                        "Matching items are never stamped. Applied after the whitelist.",
                        "Each line is an item id or an item tag with #.",
                        "Example: minecraft:stick",
                        "Example: #c:hidden_from_recipe_viewers"),
                "blacklist",
                ConfigValidators::resourceLocationOrTag);

        BUILDER.pop();

        BUILDER.push("details");

        RECORD_WEATHER = BUILDER
                .comment(
                        "Record the weather (clear, rain, snow, thunder) on new stamps.",
                        "Players only see it if their client showWeather setting is turned on. Default: true")
                .define("recordWeather", true);

        RECORD_DEPTH = BUILDER
                .comment(
                        "Record a depth band (deep underground, underground, underwater, surface, high up) on new stamps.",
                        "Skipped in dimensions with a ceiling such as the Nether.",
                        "Players only see it if their client showDepth setting is turned on. Default: true")
                .define("recordDepth", true);

        // Unlike recordWeather and recordDepth, this key defaults to false.
        RECORD_COORDINATES = BUILDER
                .comment(
                        "Record the exact block position on new stamps. Anyone who sees the item",
                        "can read it, so this can reveal where bases are. Default: false")
                .define("recordCoordinates", false);

        BUILDER.pop();

        BUILDER.push("DEBUG");
        DEBUG_LOGGING = BUILDER
                .comment("Log stamp attempts and filter decisions.")
                .define("debugLogging", false);
        BUILDER.pop();

        // Built after the last pop, so SPEC holds every key defined above it; a key added below
        // this line would be missing from SPEC.
        SPEC = BUILDER.build();
    }

    private ServerConfig() {}
}
