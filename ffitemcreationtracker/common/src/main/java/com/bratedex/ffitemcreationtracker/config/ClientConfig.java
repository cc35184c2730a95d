/*
 * Declares the client-side tooltip options for creation stamps as one ModConfigSpec, grouped into
 * tooltips, colors and DEBUG sections. Each TooltipMode value decides whether a stamp detail
 * appears in the normal tooltip, only while Shift is held, or never. Two layout values pick how
 * each of the two tooltips is arranged. Every value is defined in one static block on a shared
 * builder, and SPEC is built only after all of them. A new option must therefore go before the
 * build call and inside a matching push/pop pair.
 */
package com.bratedex.ffitemcreationtracker.config;

import com.bratedex.ffutilities.api.text.TooltipMode;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ClientConfig {

    /**
     * Shared by every definition in the static block; the current push decides which section each
     * following key lands in.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.EnumValue<TooltipMode> SHOW_CREATOR;
    public static final ModConfigSpec.EnumValue<TooltipMode> SHOW_TIME;
    /**
     * Chooses whether the time line uses the server's game day, the stored real timestamp, or
     * both.
     */
    public static final ModConfigSpec.EnumValue<TimeDisplayMode> TIME_DISPLAY;
    public static final ModConfigSpec.ConfigValue<String> EXACT_TIME_PATTERN;
    public static final ModConfigSpec.ConfigValue<String> EXACT_TIME_ZONE;
    public static final ModConfigSpec.EnumValue<TooltipMode> SHOW_SOURCE;
    public static final ModConfigSpec.EnumValue<TooltipMode> SHOW_DIMENSION;
    public static final ModConfigSpec.EnumValue<TooltipMode> SHOW_BIOME;
    public static final ModConfigSpec.EnumValue<TooltipMode> SHOW_MOON;
    public static final ModConfigSpec.EnumValue<TooltipMode> SHOW_WEATHER;
    public static final ModConfigSpec.EnumValue<TooltipMode> SHOW_DEPTH;
    public static final ModConfigSpec.EnumValue<TooltipMode> SHOW_COORDINATES;
    public static final ModConfigSpec.EnumValue<TooltipMode> SHOW_EXTRAS;
    public static final ModConfigSpec.EnumValue<TooltipLayout> BASIC_LAYOUT;
    public static final ModConfigSpec.EnumValue<TooltipLayout> ALT_LAYOUT;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> PLAYER_COLOR_OVERRIDES;
    public static final ModConfigSpec.BooleanValue DEBUG_LOGGING;
    public static final ModConfigSpec SPEC;

    static {
        // Keys defined before the matching pop are placed under a tooltips section in the config
        // file.
        BUILDER.push("tooltips");

        SHOW_CREATOR = BUILDER
                .comment(
                        "When to show who made the item.",
                        "BASIC = always (normal tooltip and while holding Shift),",
                        "ALT = only while holding Shift, NEITHER = never. Default: BASIC")
                .defineEnum("showCreator", TooltipMode.BASIC);

        SHOW_TIME = BUILDER
                .comment(
                        "When to show when the item was made.",
                        "BASIC = always, ALT = hold Shift, NEITHER = never. Default: BASIC")
                .defineEnum("showTime", TooltipMode.ALT);

        // GAME_DAY uses the server day count. EXACT and BOTH use the real
        // timestamp stored on each stamp.
        TIME_DISPLAY = BUILDER
                .comment(
                        "What the time line prints.",
                        "GAME_DAY = server day number (Day 12), EXACT = real timestamp from when it was stamped,",
                        "BOTH = day and exact time. Default: GAME_DAY")
                .defineEnum("timeDisplay", TimeDisplayMode.GAME_DAY);

        // Kept as a plain string holding a DateTimeFormatter pattern. It is separate from the
        // fixed pattern CreationCommands uses for info output.
        EXACT_TIME_PATTERN = BUILDER
                .comment(
                        "Java DateTimeFormatter pattern for EXACT / BOTH time lines.",
                        "Example: yyyy-MM-dd HH:mm",
                        "Example: MMM d yyyy, HH:mm")
                .define("exactTimePattern", "yyyy-MM-dd HH:mm");

        // An id such as UTC selects a zone; the key comment says that leaving it empty falls back
        // to the client's default zone.
        EXACT_TIME_ZONE = BUILDER
                .comment(
                        "Timezone id for exact timestamps. Empty uses the client default zone.",
                        "Example: UTC",
                        "Example: America/Chicago")
                .define("exactTimeZone", "");

        SHOW_SOURCE = BUILDER
                .comment(
                        "When to include the crafting type. When the maker is also shown this becomes",
                        "the opener (Crafted by Steve, Smelted by Alex, Smithed by Steve).",
                        "BASIC = always, ALT = hold Shift, NEITHER = never. Default: BASIC")
                .defineEnum("showSource", TooltipMode.BASIC);

        SHOW_DIMENSION = BUILDER
                .comment(
                        "When to show the dimension the item was made in.",
                        "BASIC = always, ALT = hold Shift, NEITHER = never. Default: ALT")
                .defineEnum("showDimension", TooltipMode.ALT);

        SHOW_BIOME = BUILDER
                .comment(
                        "When to show the biome the maker was standing in.",
                        "BASIC = always, ALT = hold Shift, NEITHER = never. Default: ALT")
                .defineEnum("showBiome", TooltipMode.NEITHER);

        SHOW_MOON = BUILDER
                .comment(
                        "When to show the moon phase at the moment the item was made.",
                        "BASIC = always, ALT = hold Shift, NEITHER = never. Default: NEITHER")
                .defineEnum("showMoon", TooltipMode.NEITHER);

        SHOW_WEATHER = BUILDER
                .comment(
                        "When to show the weather at the moment the item was made.",
                        "Needs the server recordWeather setting. BASIC = always, ALT = hold Shift, NEITHER = never. Default: NEITHER")
                .defineEnum("showWeather", TooltipMode.NEITHER);

        SHOW_DEPTH = BUILDER
                .comment(
                        "When to show how deep the item was made (deep underground, underground, underwater, on the surface, high up).",
                        "Needs the server recordDepth setting. BASIC = always, ALT = hold Shift, NEITHER = never. Default: NEITHER")
                .defineEnum("showDepth", TooltipMode.NEITHER);

        SHOW_COORDINATES = BUILDER
                .comment(
                        "When to show the exact block position the item was made at.",
                        "Needs the server recordCoordinates setting. BASIC = always, ALT = hold Shift, NEITHER = never. Default: NEITHER")
                .defineEnum("showCoordinates", TooltipMode.NEITHER);

        SHOW_EXTRAS = BUILDER
                .comment(
                        "When to show extra fields other mods stored on the stamp.",
                        "BASIC = always, ALT = hold Shift, NEITHER = never. Default: ALT")
                .defineEnum("showExtras", TooltipMode.ALT);

        // Separate layout keys let the normal and Shift tooltips differ, for example one
        // comma-separated line normally and one fragment per line while Shift is held.
        BASIC_LAYOUT = BUILDER
                .comment(
                        "Layout of the normal tooltip (Shift not held).",
                        "HORIZONTAL = one comma-separated line, VERTICAL = one fragment per line,",
                        "with lines after the opener (Crafted by Steve) indented. Default: HORIZONTAL")
                .defineEnum("basicLayout", TooltipLayout.VERTICAL);

        ALT_LAYOUT = BUILDER
                .comment(
                        "Layout of the tooltip while holding Shift.",
                        "HORIZONTAL = one comma-separated line, VERTICAL = one fragment per line,",
                        "with lines after the opener (Crafted by Steve) indented. Default: HORIZONTAL")
                .defineEnum("altLayout", TooltipLayout.VERTICAL);

        BUILDER.pop();

        BUILDER.push("colors");

        // Goes through StringLists so that an empty list is a valid value; each entry must also
        // pass validColorOverride.
        PLAYER_COLOR_OVERRIDES = StringLists.define(
                BUILDER.comment(
                        "Force a color for a player name. Names are case-insensitive.",
                        "Format: Name=#RRGGBB",
                        "Example: Steve=#FF5555",
                        "Example: Alex=#55FFFF"),
                "playerColorOverrides",
                ClientConfig::validColorOverride);

        BUILDER.pop();

        // Opened only after colors is popped, so the debug key sits in its own section instead of
        // nesting inside colors.
        BUILDER.push("DEBUG");

        DEBUG_LOGGING = BUILDER
                .comment("Enable extra client-side debug logging.")
                .define("debugLogging", false);

        BUILDER.pop();

        // Must stay last, because a value defined after build would not be part of SPEC.
        SPEC = BUILDER.build();
    }

    private ClientConfig() {}

    /**
     * Checks only the shape of a Name=#RRGGBB entry. The last '=' splits the name from the color,
     * both sides must be non-blank after trimming, and the color must be 6 or 8 characters once an
     * optional leading # is dropped. For example, "Steve=#FF5555" splits at index 5 into Steve and
     * FF5555, which is 6 characters, so it passes. "=#FF5555" fails because idx is 0, and "Steve="
     * fails because idx is the last index.
     */
    private static boolean validColorOverride(Object obj) {
        if (!(obj instanceof String raw) || raw.isBlank()) return false;
        String line = raw.trim();
        // lastIndexOf lets a name contain '=' itself: "a=b=#FFFFFF" yields the name a=b and the
        // color #FFFFFF.
        int idx = line.lastIndexOf('=');
        if (idx <= 0 || idx >= line.length() - 1) return false;
        String name = line.substring(0, idx).trim();
        String hex = line.substring(idx + 1).trim();
        if (name.isEmpty() || hex.isEmpty()) return false;
        String h = hex.startsWith("#") ? hex.substring(1) : hex;
        return h.length() == 6 || h.length() == 8;
    }
}
