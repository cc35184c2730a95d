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
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Appends creation provenance to item tooltips.
 *
 * <p>The "Basic" section is shown normally; holding Shift shows the "Alt"
 * section instead, each line controlled independently by its {@link TooltipMode}.
 */
@EventBusSubscriber(modid = "ffitemcreationtracker", value = Dist.CLIENT)
public final class CreationTooltipHandler {

    // Indent for continuation rows in the vertical layout.
    private static final String INDENT = "  ";

    private CreationTooltipHandler() {
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        // Every toggle below reads the client config, so nothing is added until it has loaded.
        if (!ClientConfig.SPEC.isLoaded()) return;

        ItemStack stack = event.getItemStack();
        CreationRecord rec = stack.get(ModDataComponents.CREATION.get());
        if (rec == null) return;
        // Honor the server item list on the display side too.
        if (ServerConfig.SPEC.isLoaded() && !ItemListFilter.passesLists(stack)) return;

        // Shift is read on each tooltip build, so pressing or releasing it swaps between the Basic
        // and Alt sections straight away.
        boolean alt = Screen.hasShiftDown();
        List<Component> parts = buildParts(rec, alt);
        // When every toggle hides its part, no empty gray line is added.
        if (parts.isEmpty()) return;

        // Layout follows the Shift state (basic layout, or alt layout while Shift
        // is held); every line is rendered in gray.
        TooltipLayout layout = alt ? ClientConfig.ALT_LAYOUT.get() : ClientConfig.BASIC_LAYOUT.get();
        // Any layout other than VERTICAL puts all parts on one line, separated by ", ".
        if (layout == TooltipLayout.VERTICAL) {
            // Each part is its own row; rows after the first are indented.
            for (int i = 0; i < parts.size(); i++) {
                // Each row starts from a gray base. Parts with their own style, such as the
                // creator color, keep that style.
                MutableComponent line = Component.empty().withStyle(ChatFormatting.GRAY);
                if (i > 0) line.append(Component.literal(INDENT));
                line.append(parts.get(i));
                event.getToolTip().add(line);
            }
        } else {
            MutableComponent line = Component.empty().withStyle(ChatFormatting.GRAY);
            for (int i = 0; i < parts.size(); i++) {
                if (i > 0) line.append(Component.literal(", "));
                line.append(parts.get(i));
            }
            event.getToolTip().add(line);
        }
    }

    /**
     * Builds the ordered, visible parts for the given section (Basic or Alt).
     * The first visible part uses the "_first" translation key variant.
     */
    private static List<Component> buildParts(CreationRecord rec, boolean alt) {
        List<Component> parts = new ArrayList<>();

        // A blank name, for example the "" fallback from create, hides the creator part even when
        // SHOW_CREATOR is on.
        boolean hasCreator = rec.creatorName() != null && !rec.creatorName().isBlank();
        boolean wantCreator = show(ClientConfig.SHOW_CREATOR.get(), alt) && hasCreator;
        boolean wantSource = show(ClientConfig.SHOW_SOURCE.get(), alt);

        // When both creator and source are visible they fold into one phrase
        // built by CreationSources from the stored source token.
        boolean sourceConsumedCreator = false;
        if (wantCreator) {
            // Creator color comes from the recorded name.
            int creatorColor = PlayerNameColors.colorFor(rec.creatorName());
            MutableComponent creatorComp = Component.literal(rec.creatorName())
                    .withStyle(Style.EMPTY.withColor(creatorColor));
            // Folding the creator into the source phrase sets sourceConsumedCreator, which stops a
            // second source part from being added below.
            if (wantSource) {
                parts.add(CreationSources.byPlayer(rec.source(), creatorComp));
                sourceConsumedCreator = true;
            } else {
                parts.add(Component.translatable("tooltip.ffitemcreationtracker.line.creator", creatorComp));
            }
        }

        // The order of these blocks fixes the tooltip order: creator, time, source, biome,
        // dimension, coordinates, depth, weather, moon, then other extras.
        if (show(ClientConfig.SHOW_TIME.get(), alt)) {
            String timeText = formatTime(rec);
            // A time mode that yields "" adds no part.
            if (!timeText.isBlank()) {
                // The "_first" key is chosen only when no part has been added yet, so whichever
                // part leads gets the leading wording.
                parts.add(Component.translatable(
                        parts.isEmpty()
                                ? "tooltip.ffitemcreationtracker.line.time_first"
                                : "tooltip.ffitemcreationtracker.line.time",
                        timeText));
            }
        }

        if (wantSource && !sourceConsumedCreator) {
            // Source on its own line: leading form when first, paired noun otherwise.
            parts.add(Component.translatable(
                    parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.source_first"
                            : "tooltip.ffitemcreationtracker.line.source",
                    CreationSources.noun(rec.source(), parts.isEmpty())));
        }
        // A blank biome, for example from the keyless-holder fallback, is skipped.
        if (show(ClientConfig.SHOW_BIOME.get(), alt) && rec.biome() != null && !rec.biome().isBlank()) {
            parts.add(Component.translatable(
                    parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.biome_first"
                            : "tooltip.ffitemcreationtracker.line.biome",
                    biomeLabel(rec.biome())));
        }
        if (show(ClientConfig.SHOW_DIMENSION.get(), alt) && rec.dimension() != null && !rec.dimension().isBlank()) {
            parts.add(Component.translatable(
                    parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.dimension_first"
                            : "tooltip.ffitemcreationtracker.line.dimension",
                    dimensionLabel(rec.dimension())));
        }

        // Automatic built-in extras: the raw tokens stored under the
        // CreationExtras keys are localized here.
        String creationPos = rec.extras().get(CreationExtras.POSITION);
        if (show(ClientConfig.SHOW_COORDINATES.get(), alt) && creationPos != null && !creationPos.isBlank()) {
            String key = parts.isEmpty()
                    ? "tooltip.ffitemcreationtracker.line.coordinates_first"
                    : "tooltip.ffitemcreationtracker.line.coordinates";
            // "-12,64,34" splits into three trimmed arguments. Anything else, such as "1,2", uses
            // the key plus "_raw" and the whole string.
            String[] xyz = creationPos.split(",");
            // A position that isn't an x,y,z triple is shown as-is.
            parts.add(xyz.length == 3
                    ? Component.translatable(key, xyz[0].trim(), xyz[1].trim(), xyz[2].trim())
                    : Component.translatable(key + "_raw", creationPos));
        }
        String creationDepth = rec.extras().get(CreationExtras.DEPTH);
        // The stored token becomes the key suffix. For example, "underground" gives
        // "tooltip.ffitemcreationtracker.depth.underground", and a token with no translation shows
        // as-is.
        if (show(ClientConfig.SHOW_DEPTH.get(), alt) && creationDepth != null && !creationDepth.isBlank()) {
            parts.add(Component.translatable(
                    parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.depth_first"
                            : "tooltip.ffitemcreationtracker.line.depth",
                    Component.translatableWithFallback("tooltip.ffitemcreationtracker.depth." + creationDepth,
                            creationDepth)));
        }
        String creationWeather = rec.extras().get(CreationExtras.WEATHER);
        if (show(ClientConfig.SHOW_WEATHER.get(), alt) && creationWeather != null && !creationWeather.isBlank()) {
            parts.add(Component.translatable(
                    parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.weather_first"
                            : "tooltip.ffitemcreationtracker.line.weather",
                    Component.translatableWithFallback("tooltip.ffitemcreationtracker.weather." + creationWeather,
                            creationWeather)));
        }
        // Only phases 0 to 7 are shown. The -1 stored for non-natural dimensions hides this line.
        if (show(ClientConfig.SHOW_MOON.get(), alt) && rec.moonPhase() >= 0 && rec.moonPhase() <= 7) {
            parts.add(Component.translatable(
                    parts.isEmpty()
                            ? "tooltip.ffitemcreationtracker.line.moon_first"
                            : "tooltip.ffitemcreationtracker.line.moon",
                    Component.translatable("tooltip.ffitemcreationtracker.moon." + rec.moonPhase())));
        }
        if (show(ClientConfig.SHOW_EXTRAS.get(), alt) && rec.extras() != null && !rec.extras().isEmpty()) {
            // Remaining extras; the built-ins are rendered above by their own toggles.
            rec.extras().forEach((key, value) -> {
                // Built-in keys are always skipped here, even when their own toggles hide them, so
                // none can appear twice. The rest keep the map's iteration order.
                if (!CreationExtras.BUILT_IN.contains(key)) parts.add(CreationSources.extra(key, value));
            });
        }

        return parts;
    }

    /**
     * Compact timestamp per the time display config. GAME_DAY → the game day;
     * EXACT → the real-time creation timestamp; BOTH → both. Returns "" otherwise.
     */
    private static String formatTime(CreationRecord rec) {
        TimeDisplayMode mode = ClientConfig.TIME_DISPLAY.get();
        boolean showDay = mode == TimeDisplayMode.GAME_DAY || mode == TimeDisplayMode.BOTH;
        boolean showExact = mode == TimeDisplayMode.EXACT || mode == TimeDisplayMode.BOTH;
        if (showDay && showExact) {
            return Component.translatable("tooltip.ffitemcreationtracker.time.both",
                    rec.gameDay(), formatExact(rec.epochMillis())).getString();
        }
        if (showDay) {
            return Component.translatable("tooltip.ffitemcreationtracker.time.day", rec.gameDay()).getString();
        }
        if (showExact) {
            return formatExact(rec.epochMillis());
        }
        return "";
    }

    /**
     * Formats epoch millis with the configured pattern and zone (system zone when
     * unset); falls back to the raw number when the pattern or zone is invalid.
     */
    private static String formatExact(long epochMillis) {
        // A bad pattern or zone id surfaces as a RuntimeException, and the raw millis are shown
        // instead, so bad config never breaks the tooltip.
        try {
            String pattern = ClientConfig.EXACT_TIME_PATTERN.get();
            if (pattern == null || pattern.isBlank()) {
                pattern = "yyyy-MM-dd HH:mm";
            }
            // The system zone is used unless EXACT_TIME_ZONE is non-blank.
            ZoneId zone = ZoneId.systemDefault();
            String zoneId = ClientConfig.EXACT_TIME_ZONE.get();
            if (zoneId != null && !zoneId.isBlank()) {
                zone = ZoneId.of(zoneId.trim());
            }
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern).withZone(zone);
            return formatter.format(Instant.ofEpochMilli(epochMillis));
        } catch (RuntimeException e) {
            return String.valueOf(epochMillis);
        }
    }

    /** A dimension id rendered as its translated display name, or a prettified path. */
    private static Component dimensionLabel(String id) {
        // tryParse gives null for an id that won't parse, and such an id is shown verbatim.
        ResourceLocation location = ResourceLocation.tryParse(id);
        if (location == null) return Component.literal(id);
        // For example, "minecraft:the_nether" looks up "dimension.minecraft.the_nether" and falls
        // back to "The nether". Slashes in the path become dots.
        return Component.translatableWithFallback(
                "dimension." + location.getNamespace() + "." + location.getPath().replace('/', '.'),
                prettyPath(location));
    }

    /**
     * A biome id rendered as its translated name; a biome without a translation
     * falls back to a prettified path.
     */
    private static Component biomeLabel(String id) {
        ResourceLocation location = ResourceLocation.tryParse(id);
        if (location == null) return Component.literal(id);
        // For example, "minecraft:dark_forest" looks up "biome.minecraft.dark_forest" and falls
        // back to "Dark forest".
        String key = "biome." + location.getNamespace() + "." + location.getPath().replace('/', '.');
        return Component.translatableWithFallback(key, prettyPath(location));
    }

    /** Fallback display for an id path: snake_case → spaced, first letter uppercased. */
    private static String prettyPath(ResourceLocation location) {
        String path = location.getPath().replace('_', ' ');
        // An empty path falls back to the full id, so the label is never blank.
        if (path.isEmpty()) return location.toString();
        return Character.toUpperCase(path.charAt(0)) + path.substring(1);
    }

    private static boolean show(TooltipMode mode, boolean alt) {
        // A null mode always hides the part.
        return mode != null && mode.shouldShow(alt);
    }

}
