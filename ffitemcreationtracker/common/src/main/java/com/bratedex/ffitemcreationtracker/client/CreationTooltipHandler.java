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

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Appends creation provenance to item tooltips on the client.
 *
 * <p>Each field is filtered by its per-mode toggle in {@link ClientConfig}: it shows
 * in Basic and/or Advanced (Shift) per its setting. Records on items that no longer
 * pass the item lists are not shown.
 */
public final class CreationTooltipHandler {

    private static final String INDENT = "  ";

    private CreationTooltipHandler() {}

    public static void onTooltip(ItemStack stack, List<Component> tooltip) {
        // Every toggle below reads ClientConfig, so nothing is added until it is loaded.
        if (!ClientConfig.SPEC.isLoaded()) return;
        CreationRecord rec = stack.get(ModDataComponents.CREATION);
        if (rec == null) return;

        // The item lists filter the display too: already-stamped records on
        // items that no longer pass the lists are hidden.
        if (ServerConfig.SPEC.isLoaded() && !ItemListFilter.passesLists(stack)) return;

        // Shift selects the Advanced side of every field toggle and also picks the layout.
        boolean shift = Screen.hasShiftDown();
        List<Component> parts = buildParts(rec, shift);
        if (parts.isEmpty()) return; // every field switched off for this mode: no line at all

        TooltipLayout layout = (shift ? ClientConfig.ALT_LAYOUT : ClientConfig.BASIC_LAYOUT).get();

        if (layout == TooltipLayout.VERTICAL) {
            // Stack each field on its own line; every line after the first is
            // prefixed with INDENT.
            for (int i = 0; i < parts.size(); i++) {
                MutableComponent line = Component.empty().withStyle(ChatFormatting.GRAY);
                // Example of the vertical layout: "Crafted by Steve" followed by "  on Day 0".
                if (i > 0) line.append(Component.literal(INDENT));
                line.append(parts.get(i));
                tooltip.add(line);
            }
        } else {
            // Comma-join every field onto one grey line.
            MutableComponent line = Component.empty().withStyle(ChatFormatting.GRAY);
            // Example of the horizontal layout: "Crafted by Steve, on Day 0".
            for (int i = 0; i < parts.size(); i++) {
                if (i > 0) line.append(Component.literal(", "));
                line.append(parts.get(i));
            }
            tooltip.add(line);
        }
    }

    /**
     * Builds the field fragments in order (creator, time, source, biome,
     * dimension, coordinates, depth, weather, moon, custom extras), applying the
     * per-mode toggles via {@link #show}. Shared by both layouts; only the
     * join/stack step differs.
     */
    private static List<Component> buildParts(CreationRecord rec, boolean shift) {
        List<Component> parts = new ArrayList<>();

        // When both creator and source are shown, the source's "by player" form
        // leads with the colour-coded creator name; otherwise the creator stands
        // on its own line.
        boolean creatorLead = show(ClientConfig.SHOW_CREATOR.get(), shift) && rec.creatorName() != null
                && !rec.creatorName().isBlank();
        boolean sourceEnabled = show(ClientConfig.SHOW_SOURCE.get(), shift);
        boolean leadByPlayer = false;
        if (creatorLead) {
            MutableComponent nameToken = Component.literal(rec.creatorName())
                    .withStyle(Style.EMPTY.withColor(PlayerNameColors.colorFor(rec.creatorName())));
            if (sourceEnabled) {
                parts.add(CreationSources.byPlayer(rec.source(), nameToken));
                leadByPlayer = true;
            } else {
                parts.add(Component.translatable(
                        "tooltip.ffitemcreationtracker.line.creator", nameToken));
            }
        }

        if (show(ClientConfig.SHOW_TIME.get(), shift)) {
            String time = formatTime(rec);
            if (!time.isBlank()) {
                // The *_first key is used only when nothing precedes this field. The same rule
                // applies to every field below, so which key each one uses depends on the toggles
                // above it.
                parts.add(Component.translatable(parts.isEmpty()
                        ? "tooltip.ffitemcreationtracker.line.time_first"
                        : "tooltip.ffitemcreationtracker.line.time", time));
            }
        }

        // Source as a noun, when it was not already used in the creator line.
        if (sourceEnabled && !leadByPlayer) {
            // The noun form is also told whether it opens the tooltip.
            parts.add(Component.translatable(parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.source_first"
                            : "tooltip.ffitemcreationtracker.line.source",
                    CreationSources.noun(rec.source(), parts.isEmpty())));
        }

        if (show(ClientConfig.SHOW_BIOME.get(), shift) && rec.biome() != null && !rec.biome().isBlank()) {
            parts.add(Component.translatable(parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.biome_first"
                            : "tooltip.ffitemcreationtracker.line.biome",
                    biomeLabel(rec.biome())));
        }

        if (show(ClientConfig.SHOW_DIMENSION.get(), shift) && rec.dimension() != null && !rec.dimension().isBlank()) {
            parts.add(Component.translatable(parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.dimension_first"
                            : "tooltip.ffitemcreationtracker.line.dimension",
                    dimensionLabel(rec.dimension())));
        }

        String position = rec.extras().get(CreationExtras.POSITION);
        if (show(ClientConfig.SHOW_COORDINATES.get(), shift) && position != null && !position.isBlank()) {
            String key = parts.isEmpty()
                    ? "tooltip.ffitemcreationtracker.line.coordinates_first"
                    : "tooltip.ffitemcreationtracker.line.coordinates";
            // Example: "5,40,5" gives arguments "5", "40", "5". "5,40" or "5,40," (split drops
            // trailing empties) uses the _raw key with the whole string.
            String[] xyz = position.split(",");
            // "x,y,z" is shown split; anything else falls back to the raw key.
            parts.add(xyz.length == 3
                    ? Component.translatable(key, xyz[0].trim(), xyz[1].trim(), xyz[2].trim())
                    : Component.translatable(key + "_raw", position));
        }

        String depth = rec.extras().get(CreationExtras.DEPTH);
        if (show(ClientConfig.SHOW_DEPTH.get(), shift) && depth != null && !depth.isBlank()) {
            parts.add(Component.translatable(parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.depth_first"
                            : "tooltip.ffitemcreationtracker.line.depth",
                    depthLabel(depth)));
        }

        String weather = rec.extras().get(CreationExtras.WEATHER);
        if (show(ClientConfig.SHOW_WEATHER.get(), shift) && weather != null && !weather.isBlank()) {
            parts.add(Component.translatable(parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.weather_first"
                            : "tooltip.ffitemcreationtracker.line.weather",
                    weatherLabel(weather)));
        }

        // Only phases 0..7 have lang keys; any other value, such as a negative one, shows no moon
        // line.
        if (show(ClientConfig.SHOW_MOON.get(), shift) && rec.moonPhase() >= 0 && rec.moonPhase() <= 7) {
            parts.add(Component.translatable(parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.moon_first"
                            : "tooltip.ffitemcreationtracker.line.moon",
                    Component.translatable("tooltip.ffitemcreationtracker.moon." + rec.moonPhase())));
        }

        // User/mod-added extras, appended after the built-ins and gated by a single
        // toggle. Built-in extras are skipped here since they have their own lines above.
        if (show(ClientConfig.SHOW_EXTRAS.get(), shift) && rec.extras() != null && !rec.extras().isEmpty()) {
            // Custom extras appear in the map's own iteration order.
            rec.extras().forEach((key, value) -> {
                if (!CreationExtras.BUILT_IN.contains(key)) {
                    parts.add(CreationSources.extra(key, value));
                }
            });
        }
        return parts;
    }

    /**
     * Formats the creation time per the configured time display mode: game-day
     * number, exact wall-clock stamp, or both. Returns the empty string when the
     * mode yields nothing, so the time line is skipped entirely.
     */
    private static String formatTime(CreationRecord rec) {
        // Any other mode, null included, leaves both flags false and returns "".
        TimeDisplayMode mode = ClientConfig.TIME_DISPLAY.get();
        boolean day = mode == TimeDisplayMode.GAME_DAY || mode == TimeDisplayMode.BOTH;
        boolean exact = mode == TimeDisplayMode.EXACT || mode == TimeDisplayMode.BOTH;

        if (day && exact) {
            // The result is flattened with getString() because it is passed on as a plain string
            // argument.
            return Component.translatable("tooltip.ffitemcreationtracker.time.both",
                    rec.gameDay(), formatExact(rec.epochMillis())).getString();
        }
        if (day) {
            return Component.translatable("tooltip.ffitemcreationtracker.time.day",
                    rec.gameDay()).getString();
        }
        if (exact) {
            return formatExact(rec.epochMillis());
        }
        return "";
    }

    /**
     * The creation instant rendered in the configured zone with the configured
     * pattern. A blank pattern defaults to {@code yyyy-MM-dd HH:mm} and a blank
     * zone to the system default; an invalid pattern or zone falls back to the
     * numeric timestamp, so a bad config value never breaks tooltip rendering.
     */
    private static String formatExact(long epochMillis) {
        // Both an invalid pattern and an unknown zone throw RuntimeExceptions. The fallback is the
        // raw millisecond count as digits.
        try {
            String pattern = ClientConfig.EXACT_TIME_PATTERN.get();
            if (pattern == null || pattern.isBlank()) pattern = "yyyy-MM-dd HH:mm";

            ZoneId zone = ZoneId.systemDefault();
            String zoneId = ClientConfig.EXACT_TIME_ZONE.get();
            if (zoneId != null && !zoneId.isBlank()) {
                // The zone id is trimmed, so " UTC " still resolves.
                zone = ZoneId.of(zoneId.trim());
            }

            DateTimeFormatter fmt = DateTimeFormatter.ofPattern(pattern).withZone(zone);
            return fmt.format(Instant.ofEpochMilli(epochMillis));
        } catch (RuntimeException e) {
            return String.valueOf(epochMillis);
        }
    }

    /**
     * Resolves a {@code namespace:path} dimension key to a readable name via its
     * lang key, falling back to a tidied {@code path}.
     */
    private static Component dimensionLabel(String id) {
        ResourceLocation loc = ResourceLocation.tryParse(id);
        if (loc == null) return Component.literal(id);
        // Example: "minecraft:the_nether" looks up "dimension.minecraft.the_nether" and falls back
        // to "The nether". Slashes in the path become dots.
        return Component.translatableWithFallback(
                "dimension." + loc.getNamespace() + "." + loc.getPath().replace('/', '.'),
                prettyPath(loc));
    }

    /**
     * Resolves a {@code namespace:path} biome key to a readable name via the
     * biome lang key, falling back to a tidied {@code path}.
     */
    private static Component biomeLabel(String id) {
        ResourceLocation loc = ResourceLocation.tryParse(id);
        if (loc == null) return Component.literal(id);
        String key = "biome." + loc.getNamespace() + "." + loc.getPath().replace('/', '.');
        return Component.translatableWithFallback(key, prettyPath(loc));
    }

    /** Readable fallback for a resource path: underscores -> spaces, first letter capitalized. */
    private static String prettyPath(ResourceLocation loc) {
        String path = loc.getPath().replace('_', ' ');
        // A path that is empty after replacement falls back to the full id.
        if (path.isEmpty()) return loc.toString();
        // Only the first letter is raised, e.g. "nether_wastes" becomes "Nether wastes".
        return Character.toUpperCase(path.charAt(0)) + path.substring(1);
    }

    private static Component depthLabel(String depth) {
        // An unknown depth value is shown as stored.
        return Component.translatableWithFallback(
                "tooltip.ffitemcreationtracker.depth." + depth, depth);
    }

    private static Component weatherLabel(String weather) {
        return Component.translatableWithFallback(
                "tooltip.ffitemcreationtracker.weather." + weather, weather);
    }

    /** Visibility of one field given the active mode; a null mode shows nothing. */
    private static boolean show(TooltipMode mode, boolean shift) {
        return mode != null && mode.shouldShow(shift);
    }
}
