package com.bratedex.ffitemcreationtracker.client;

import com.bratedex.ffitemcreationtracker.api.CreationExtras;
import com.bratedex.ffitemcreationtracker.api.CreationSources;
import com.bratedex.ffitemcreationtracker.config.ClientConfig;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.config.TimeDisplayMode;
import com.bratedex.ffitemcreationtracker.config.TooltipLayout;
import com.bratedex.ffitemcreationtracker.data.CreationRecord;
import com.bratedex.ffitemcreationtracker.data.ModDataComponents;
import com.bratedex.ffitemcreationtracker.util.Compat;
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
import net.minecraft.class_5250;

/**
 * Builds the creation-provenance tooltip. Every visible value is a translatable component and the
 * config offers two layout presets (vertical/horizontal) applied to two fixed rosters (basic /
 * shift), so the same info reads naturally either way.
 */
public final class CreationTooltipHandler {

    /** Indentation applied to every row after the first in the vertical layout. */
    private static final String INDENT = "  ";

    private CreationTooltipHandler() {
    }

    public static void onTooltip(class_1799 stack, List<class_2561> tooltip) {
        // Nothing is added until the client config is loaded, because every row and the layout are
        // read from it.
        if (!ClientConfig.SPEC.isLoaded()) return;
        CreationRecord rec = stack.method_58694(ModDataComponents.CREATION);
        if (rec == null) return; // untracked stacks are left alone

        // Respect the shared item lists when the server config is available.
        if (ServerConfig.SPEC.isLoaded() && !ItemListFilter.passesLists(stack)) return;

        boolean shift = Compat.hasShiftDown();
        List<class_2561> parts = buildParts(rec, shift);
        if (parts.isEmpty()) return;

        // Shift selects both the layout here and the roster used in buildParts.
        TooltipLayout layout = (shift ? ClientConfig.ALT_LAYOUT : ClientConfig.BASIC_LAYOUT).get();

        if (layout == TooltipLayout.VERTICAL) {
            // One grey line per piece, stacked. Continuation lines are indented two spaces
            // under the first line so the whole block reads as sub-detail.
            for (int i = 0; i < parts.size(); i++) {
                class_5250 line = class_2561.method_43473().method_27692(class_124.field_1080);
                // The first row carries no indent, so continuation rows appear nested under it.
                if (i > 0) {
                    line.method_10852(class_2561.method_43470(INDENT));
                }
                tooltip.add(line.method_10852(parts.get(i)));
            }
            return;
        }

        // Horizontal: all pieces on one grey line, comma-separated.
        class_5250 line = class_2561.method_43473().method_27692(class_124.field_1080);
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) line.method_10852(class_2561.method_43470(", "));
            line.method_10852(parts.get(i));
        }
        tooltip.add(line);
    }

    /** The ordered tooltip pieces for {@code rec} under the given roster, already styled. */
    private static List<class_2561> buildParts(CreationRecord rec, boolean shift) {
        List<class_2561> parts = new ArrayList<>();

        // Does the creator line show? When it does and the source is shown too, the source is
        // folded into the creator phrase instead of getting a line of its own.
        boolean showCreator = show(ClientConfig.SHOW_CREATOR.get(), shift)
                && rec.creatorName() != null && !rec.creatorName().isBlank();
        boolean showSource = show(ClientConfig.SHOW_SOURCE.get(), shift);
        boolean sourceUsedInOpener = false;

        // Creator (always leads). The player's name keeps a deterministic colour derived from the name.
        if (showCreator) {
            int color = PlayerNameColors.colorFor(rec.creatorName());
            class_5250 name = class_2561.method_43470(rec.creatorName())
                    .method_27696(class_2583.field_24360.method_36139(color));
            if (showSource) {
                parts.add(CreationSources.byPlayer(rec.source(), name));
                sourceUsedInOpener = true; // the source phrase replaces a second line
            } else {
                parts.add(class_2561.method_43469(
                        "tooltip.ffitemcreationtracker.line.creator", name));
            }
        }

        // Time (uses the opener key variant when it is the first piece).
        if (show(ClientConfig.SHOW_TIME.get(), shift)) {
            String time = formatTime(rec);
            if (!time.isBlank()) {
                // Every row below uses its "_first" key only when no earlier row was added.
                // Reordering these blocks therefore changes which row gets the opener wording.
                String key = parts.isEmpty()
                        ? "tooltip.ffitemcreationtracker.line.time_first"
                        : "tooltip.ffitemcreationtracker.line.time";
                parts.add(class_2561.method_43469(key, time));
            }
        }

        // Source, standalone (used when it was not folded into the creator line).
        if (showSource && !sourceUsedInOpener) {
            String key = parts.isEmpty()
                    ? "tooltip.ffitemcreationtracker.line.source_first"
                    : "tooltip.ffitemcreationtracker.line.source";
            // The noun receives the same first-piece flag as the key, so its wording matches the
            // row's position.
            parts.add(class_2561.method_43469(key, CreationSources.noun(rec.source(), parts.isEmpty())));
        }

        // Biome
        if (show(ClientConfig.SHOW_BIOME.get(), shift) && rec.biome() != null && !rec.biome().isBlank()) {
            String key = parts.isEmpty()
                    ? "tooltip.ffitemcreationtracker.line.biome_first"
                    : "tooltip.ffitemcreationtracker.line.biome";
            parts.add(class_2561.method_43469(key, biomeLabel(rec.biome())));
        }

        // Dimension
        if (show(ClientConfig.SHOW_DIMENSION.get(), shift) && rec.dimension() != null
                && !rec.dimension().isBlank()) {
            String key = parts.isEmpty()
                    ? "tooltip.ffitemcreationtracker.line.dimension_first"
                    : "tooltip.ffitemcreationtracker.line.dimension";
            parts.add(class_2561.method_43469(key, dimensionLabel(rec.dimension())));
        }

        // Coordinates (raw "x,y,z" captured from the player position extra)
        String position = rec.extras().get(CreationExtras.POSITION);
        if (show(ClientConfig.SHOW_COORDINATES.get(), shift) && position != null && !position.isBlank()) {
            String key = parts.isEmpty()
                    ? "tooltip.ffitemcreationtracker.line.coordinates_first"
                    : "tooltip.ffitemcreationtracker.line.coordinates";
            String[] xyz = position.split(",");
            // Values built by CreationExtras always split into three parts. Any other shape, such
            // as a caller-supplied string, falls back to the "_raw" key with the whole value.
            if (xyz.length == 3) {
                parts.add(class_2561.method_43469(key, xyz[0].trim(), xyz[1].trim(), xyz[2].trim()));
            } else {
                parts.add(class_2561.method_43469(key + "_raw", position));
            }
        }

        // Depth (surface / underground / deep / high / underwater)
        String depth = rec.extras().get(CreationExtras.DEPTH);
        if (show(ClientConfig.SHOW_DEPTH.get(), shift) && depth != null && !depth.isBlank()) {
            String key = parts.isEmpty()
                    ? "tooltip.ffitemcreationtracker.line.depth_first"
                    : "tooltip.ffitemcreationtracker.line.depth";
            parts.add(class_2561.method_43469(key,
                    class_2561.method_48321("tooltip.ffitemcreationtracker.depth." + depth, depth)));
        }

        // Weather (clear / rain / snow / thunder)
        String weather = rec.extras().get(CreationExtras.WEATHER);
        if (show(ClientConfig.SHOW_WEATHER.get(), shift) && weather != null && !weather.isBlank()) {
            String key = parts.isEmpty()
                    ? "tooltip.ffitemcreationtracker.line.weather_first"
                    : "tooltip.ffitemcreationtracker.line.weather";
            parts.add(class_2561.method_43469(key,
                    class_2561.method_48321("tooltip.ffitemcreationtracker.weather." + weather, weather)));
        }

        // Moon phase
        if (show(ClientConfig.SHOW_MOON.get(), shift) && rec.moonPhase() >= 0 && rec.moonPhase() <= 7) {
            String key = parts.isEmpty()
                    ? "tooltip.ffitemcreationtracker.line.moon_first"
                    : "tooltip.ffitemcreationtracker.line.moon";
            parts.add(class_2561.method_43469(key,
                    class_2561.method_43471("tooltip.ffitemcreationtracker.moon." + rec.moonPhase())));
        }

        // Caller-defined extras: everything in the attached map the mod did not capture itself.
        if (show(ClientConfig.SHOW_EXTRAS.get(), shift) && rec.extras() != null && !rec.extras().isEmpty()) {
            // Built-in keys are skipped because the dedicated rows above already show them. Caller
            // extras follow the map's own iteration order.
            rec.extras().forEach((extraKey, value) -> {
                if (!CreationExtras.BUILT_IN.contains(extraKey)) {
                    parts.add(CreationSources.extra(extraKey, value));
                }
            });
        }
        return parts;
    }

    private static String formatTime(CreationRecord rec) {
        TimeDisplayMode mode = ClientConfig.TIME_DISPLAY.get();
        // BOTH sets both flags. Any other mode yields "", and the caller then drops the time row
        // because it is blank.
        boolean day = mode == TimeDisplayMode.GAME_DAY || mode == TimeDisplayMode.BOTH;
        boolean exact = mode == TimeDisplayMode.EXACT || mode == TimeDisplayMode.BOTH;
        if (day && exact) {
            return class_2561.method_43469("tooltip.ffitemcreationtracker.time.both",
                    rec.gameDay(), formatExact(rec.epochMillis())).getString();
        } else if (day) {
            return class_2561.method_43469("tooltip.ffitemcreationtracker.time.day", rec.gameDay()).getString();
        } else if (exact) {
            return formatExact(rec.epochMillis());
        }
        return "";
    }

    private static String formatExact(long epochMillis) {
        try {
            String pattern = ClientConfig.EXACT_TIME_PATTERN.get();
            // A blank pattern falls back to the default pattern. An invalid pattern or zone id
            // throws a RuntimeException, and the catch then shows the raw millisecond number.
            if (pattern == null || pattern.isBlank()) pattern = "yyyy-MM-dd HH:mm";
            ZoneId zone = ZoneId.systemDefault();
            String zoneId = ClientConfig.EXACT_TIME_ZONE.get();
            if (zoneId != null && !zoneId.isBlank()) zone = ZoneId.of(zoneId.trim());
            DateTimeFormatter fmt = DateTimeFormatter.ofPattern(pattern).withZone(zone);
            return fmt.format(Instant.ofEpochMilli(epochMillis));
        } catch (RuntimeException e) {
            return String.valueOf(epochMillis);
        }
    }

    /** Resolves a dimension id to its localized name, or a formatted id as a fallback. */
    private static class_2561 dimensionLabel(String id) {
        class_2960 loc = class_2960.method_12829(id);
        if (loc == null) return class_2561.method_43470(id);
        // A '/' in the path becomes '.'. For example, "minecraft:the_nether" gives the key
        // "dimension.minecraft.the_nether" with the fallback text "The nether".
        return class_2561.method_48321("dimension." + loc.method_12836() + "." + loc.method_12832().replace('/', '.'),
                prettyPath(loc));
    }

    /** Resolves a biome id to its localized name, or a formatted id as a fallback. */
    private static class_2561 biomeLabel(String id) {
        class_2960 loc = class_2960.method_12829(id);
        if (loc == null) return class_2561.method_43470(id);
        String key = "biome." + loc.method_12836() + "." + loc.method_12832().replace('/', '.');
        return class_2561.method_48321(key, prettyPath(loc));
    }

    private static String prettyPath(class_2960 loc) {
        String path = loc.method_12832().replace('_', ' ');
        // An empty path falls back to the full id string, so charAt(0) is never called on an empty
        // string.
        if (path.isEmpty()) return loc.toString();
        return Character.toUpperCase(path.charAt(0)) + path.substring(1);
    }

    private static boolean show(TooltipMode mode, boolean shift) {
        // A null mode hides the row in both rosters.
        return mode != null && mode.shouldShow(shift);
    }
}
