package com.bratedex.ffitemcreationtracker.client;

import com.bratedex.ffitemcreationtracker.api.CreationExtras;
import com.bratedex.ffitemcreationtracker.api.CreationSources;
import com.bratedex.ffitemcreationtracker.config.ClientConfig;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.config.TimeDisplayMode;
import com.bratedex.ffitemcreationtracker.config.TooltipLayout;
import com.bratedex.ffitemcreationtracker.data.CreationRecord;
import com.bratedex.ffitemcreationtracker.data.ModDataComponents;
import com.bratedex.ffitemcreationtracker.util.ItemListFilter;
import com.bratedex.ffitemcreationtracker.util.PlayerNameColors;
import com.bratedex.ffutilities.api.text.TooltipMode;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_437;
import net.minecraft.class_5250;

/**
 * Client-side tooltip injection driven by {@link ClientConfig}.
 */
public final class CreationTooltipHandler {
    private static final String INDENT = "  ";

    /**
     * Prevents instantiation of this static event handler.
     */
    private CreationTooltipHandler() {}

    /**
     * Injects creation stamp lines into an item tooltip when the stack is
     * stamped and passes the ItemListFilter.
     *
     * @param stack   item being rendered.
     * @param tooltip mutable tooltip lines to append to.
     */
    public static void onTooltip(final class_1799 stack, final List<class_2561> tooltip) {
        // Every later step reads ClientConfig values, so nothing is added until that spec is
        // loaded.
        if (!ClientConfig.SPEC.isLoaded()) {
            return; // config not loaded yet
        }
        final CreationRecord rec = stack.method_57824(ModDataComponents.CREATION);
        if (rec == null) {
            return;
        }
        // The list filter only applies once server config is loaded; before that every stamped
        // stack shows its lines.
        if (ServerConfig.SPEC.isLoaded() && !ItemListFilter.passesLists(stack)) {
            return;
        }
        // Shift picks both which parts are shown and which of the two layout settings applies.
        final boolean shift = class_437.method_25442();
        final List<class_2561> parts = buildParts(rec, shift);
        if (parts.isEmpty()) {
            return;
        }
        // Vertical gives one tooltip line per part, with every line after the first indented by
        // INDENT; otherwise all parts go on one line, e.g. three parts become "A, B, C".
        if ((shift ? ClientConfig.ALT_LAYOUT : ClientConfig.BASIC_LAYOUT).get()
                == TooltipLayout.VERTICAL) {
            for (int i = 0; i < parts.size(); i++) {
                // Each line starts from an empty styled root, so appended parts inherit its
                // formatting unless they set their own, as the creator name does.
                final class_5250 line = class_2561.method_43473()
                        .method_27692(class_124.field_1080);
                if (i > 0) {
                    line.method_10852(class_2561.method_43470(INDENT));
                }
                tooltip.add(line.method_10852(parts.get(i)));
            }
        } else {
            final class_5250 line = class_2561.method_43473()
                    .method_27692(class_124.field_1080);
            for (int i = 0; i < parts.size(); i++) {
                if (i > 0) {
                    line.method_10852(class_2561.method_43470(", "));
                }
                line.method_10852(parts.get(i));
            }
            tooltip.add(line);
        }
    }

    // ------------------------------------------------------------------
    // Part construction.
    // ------------------------------------------------------------------

    /**
     * Builds tooltip parts for the enabled modes.
     *
     * @param rec   creation record attached to the stack.
     * @param shift whether Shift is held.
     * @return tooltip fragments in display order.
     */
    private static List<class_2561> buildParts(final CreationRecord rec, final boolean shift) {
        final List<class_2561> parts = new ArrayList<>();
        // A blank or null name hides the creator, and the source then gets its own part further
        // down.
        final boolean showCreator = show(ClientConfig.SHOW_CREATOR.get(), shift)
                && rec.creatorName() != null && !rec.creatorName().isBlank();
        final boolean showSource = show(ClientConfig.SHOW_SOURCE.get(), shift);

        // When both creator and source are shown, they share one opening part.
        boolean sourceUsedInOpener = false;
        if (showCreator) {
            final int color = PlayerNameColors.colorFor(rec.creatorName());
            final class_5250 name = class_2561.method_43470(rec.creatorName())
                    .method_27696(class_2583.field_24360.method_36139(color));
            // With both shown, the name is embedded in the source phrase and the source is not
            // repeated later.
            if (showSource) {
                parts.add(CreationSources.byPlayer(rec.source(), name));
                sourceUsedInOpener = true;
            } else {
                parts.add(class_2561.method_43469("tooltip.ffitemcreationtracker.line.creator", name));
            }
        }

        if (show(ClientConfig.SHOW_TIME.get(), shift)) {
            final String time = formatTime(rec);
            if (!time.isBlank()) {
                // Each part uses its "_first" key when nothing precedes it, so the opening wording
                // depends on which earlier parts are enabled.
                parts.add(class_2561.method_43469(parts.isEmpty()
                        ? "tooltip.ffitemcreationtracker.line.time_first"
                        : "tooltip.ffitemcreationtracker.line.time", time));
            }
        }
        if (showSource && !sourceUsedInOpener) {
            parts.add(class_2561.method_43469(parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.source_first"
                            : "tooltip.ffitemcreationtracker.line.source",
                    CreationSources.noun(rec.source(), parts.isEmpty())));
        }
        if (show(ClientConfig.SHOW_BIOME.get(), shift)
                && rec.biome() != null && !rec.biome().isBlank()) {
            parts.add(class_2561.method_43469(parts.isEmpty()
                    ? "tooltip.ffitemcreationtracker.line.biome_first"
                    : "tooltip.ffitemcreationtracker.line.biome", biomeLabel(rec.biome())));
        }
        if (show(ClientConfig.SHOW_DIMENSION.get(), shift)
                && rec.dimension() != null && !rec.dimension().isBlank()) {
            parts.add(class_2561.method_43469(parts.isEmpty()
                    ? "tooltip.ffitemcreationtracker.line.dimension_first"
                    : "tooltip.ffitemcreationtracker.line.dimension",
                    dimensionLabel(rec.dimension())));
        }
        final String position = rec.extras().get("ffitemcreationtracker:position");
        if (show(ClientConfig.SHOW_COORDINATES.get(), shift)
                && position != null && !position.isBlank()) {
            final String key = parts.isEmpty()
                    ? "tooltip.ffitemcreationtracker.line.coordinates_first"
                    : "tooltip.ffitemcreationtracker.line.coordinates";
            // Position is stored as comma-separated text; exactly three fields give per-axis
            // arguments, e.g. "10, 64,-3" gives "10", "64", "-3". Any other count shows the whole
            // string through the "_raw" key.
            final String[] xyz = position.split(",");
            parts.add(xyz.length == 3
                    ? class_2561.method_43469(key, xyz[0].trim(), xyz[1].trim(), xyz[2].trim())
                    : class_2561.method_43469(key + "_raw", position));
        }
        final String depth = rec.extras().get("ffitemcreationtracker:depth");
        if (show(ClientConfig.SHOW_DEPTH.get(), shift)
                && depth != null && !depth.isBlank()) {
            // The stored value becomes part of the translation key and is also the fallback text
            // when that key has no translation.
            parts.add(class_2561.method_43469(parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.depth_first"
                            : "tooltip.ffitemcreationtracker.line.depth",
                    class_2561.method_48321("tooltip.ffitemcreationtracker.depth." + depth, depth)));
        }
        final String weather = rec.extras().get("ffitemcreationtracker:weather");
        if (show(ClientConfig.SHOW_WEATHER.get(), shift)
                && weather != null && !weather.isBlank()) {
            parts.add(class_2561.method_43469(parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.weather_first"
                            : "tooltip.ffitemcreationtracker.line.weather",
                    class_2561.method_48321("tooltip.ffitemcreationtracker.weather." + weather, weather)));
        }
        if (show(ClientConfig.SHOW_MOON.get(), shift)
                && rec.moonPhase() >= 0 && rec.moonPhase() <= 7) {
            parts.add(class_2561.method_43469(parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.moon_first"
                            : "tooltip.ffitemcreationtracker.line.moon",
                    class_2561.method_43471("tooltip.ffitemcreationtracker.moon." + rec.moonPhase())));
        }
        if (show(ClientConfig.SHOW_EXTRAS.get(), shift)
                && rec.extras() != null && !rec.extras().isEmpty()) {
            rec.extras().forEach((key, value) -> {
                // Built-in keys such as position, depth and weather already have their own parts;
                // the rest appear in the map's iteration order.
                if (!CreationExtras.BUILT_IN.contains(key)) {
                    parts.add(CreationSources.extra(key, value));
                }
            });
        }
        return parts;
    }

    // ------------------------------------------------------------------
    // Formatting helpers.
    // ------------------------------------------------------------------

    /**
     * Formats game-day and/or exact time according to client settings.
     *
     * @param rec creation record containing timing fields.
     * @return formatted time text, or an empty string when disabled.
     */
    private static String formatTime(final CreationRecord rec) {
        final TimeDisplayMode mode = ClientConfig.TIME_DISPLAY.get();
        final boolean day = mode == TimeDisplayMode.GAME_DAY || mode == TimeDisplayMode.BOTH;
        final boolean exact = mode == TimeDisplayMode.EXACT || mode == TimeDisplayMode.BOTH;
        // BOTH yields one combined string rather than two parts.
        if (day && exact) {
            return class_2561.method_43469("tooltip.ffitemcreationtracker.time.both", rec.gameDay(),
                    formatExact(rec.epochMillis())).getString();
        }
        if (day) {
            return class_2561.method_43469("tooltip.ffitemcreationtracker.time.day", rec.gameDay()).getString();
        }
        if (exact) {
            return formatExact(rec.epochMillis());
        }
        // Any other mode, including a null setting, yields an empty string, which buildParts
        // skips.
        return "";
    }

    /**
     * Formats an epoch timestamp using the configured exact-time pattern/zone.
     *
     * @param epochMillis stored epoch timestamp in milliseconds.
     * @return formatted timestamp, or the raw epoch on formatter failure.
     */
    private static String formatExact(final long epochMillis) {
        try {
            String pattern = ClientConfig.EXACT_TIME_PATTERN.get();
            if (pattern == null || pattern.isBlank()) {
                pattern = "yyyy-MM-dd HH:mm";
            }
            // A blank zone setting keeps the client's system default zone.
            ZoneId zone = ZoneId.systemDefault();
            final String zoneId = ClientConfig.EXACT_TIME_ZONE.get();
            if (zoneId != null && !zoneId.isBlank()) {
                zone = ZoneId.of(zoneId.trim());
            }
            final DateTimeFormatter fmt = DateTimeFormatter.ofPattern(pattern).withZone(zone);
            return fmt.format(Instant.ofEpochMilli(epochMillis));
        } catch (final RuntimeException e) {
            return String.valueOf(epochMillis);
        }
    }

    /**
     * Formats a dimension id as a translated tooltip label.
     *
     * @param id dimension resource id.
     * @return labeled component.
     */
    private static class_2561 dimensionLabel(final String id) {
        // An id that does not parse comes back null and is shown verbatim.
        final class_2960 loc = class_2960.method_12829(id);
        if (loc == null) {
            return class_2561.method_43470(id);
        }
        // The key joins namespace and path with '/' turned into '.', e.g. "minecraft:the_nether"
        // gives "dimension.minecraft.the_nether" with fallback "The nether".
        return class_2561.method_48321(
                "dimension." + loc.method_12836()
                        + "." + loc.method_12832().replace('/', '.'),
                prettyPath(loc));
    }

    /**
     * Formats a biome id as a translated tooltip label.
     *
     * @param id biome resource id.
     * @return labeled component.
     */
    private static class_2561 biomeLabel(final String id) {
        final class_2960 loc = class_2960.method_12829(id);
        if (loc == null) {
            return class_2561.method_43470(id);
        }
        // Same key scheme as dimensions, e.g. "mymod:cave/deep" gives "biome.mymod.cave.deep".
        final String key = "biome." + loc.method_12836()
                + "." + loc.method_12832().replace('/', '.');
        return class_2561.method_48321(key, prettyPath(loc));
    }

    /**
     * Converts a resource path into human-readable fallback text.
     *
     * @param loc resource id.
     * @return path with its first letter capitalized, or the full id when the path is empty.
     */
    private static String prettyPath(final class_2960 loc) {
        // Only underscores become spaces and only the first letter is raised; slashes and later
        // letters stay as they are.
        final String path = loc.method_12832().replace('_', ' ');
        if (path.isEmpty()) {
            return loc.toString();
        }
        return Character.toUpperCase(path.charAt(0)) + path.substring(1);
    }

    /**
     * Checks whether one enabled mode should render.
     *
     * @param mode  tooltip visibility mode.
     * @param shift whether Shift is held.
     * @return {@code true} when the mode is enabled and active.
     */
    private static boolean show(final TooltipMode mode, final boolean shift) {
        // A null mode counts as hidden.
        return mode != null && mode.shouldShow(shift);
    }
}
