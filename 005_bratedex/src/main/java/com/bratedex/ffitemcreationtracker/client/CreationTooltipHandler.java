/*
 * Adds one gray line to client item tooltips, built from the CreationRecord data component on the
 * stack. onTooltip checks that config is loaded and that the stack passes the item lists, then
 * buildLine gathers parts in a fixed order and joins them with commas. That order is the
 * creator/source opener, time, source, biome, dimension, moon and extras, and each part is gated
 * by its TooltipMode and whether Shift is held. formatTime and formatExact turn the stored game
 * day and epoch millis into text, and biomeLabel and dimensionLabel turn resource ids into
 * translated or prettified labels.
 */
package com.bratedex.ffitemcreationtracker.client;

import com.bratedex.ffitemcreationtracker.api.CreationSources;
import com.bratedex.ffitemcreationtracker.config.ClientConfig;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.config.TimeDisplayMode;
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

@EventBusSubscriber(modid = "ffitemcreationtracker", value = Dist.CLIENT)
public final class CreationTooltipHandler {

    private CreationTooltipHandler() {}

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        // Every part reads ClientConfig values, so nothing is added until the client spec has been
        // loaded.
        if (!ClientConfig.SPEC.isLoaded()) return;

        ItemStack stack = event.getItemStack();
        CreationRecord rec = stack.get(ModDataComponents.CREATION.get());
        if (rec == null) return;

        // The whitelist/blacklist check is applied only once the server spec is loaded; before
        // that, every stamped stack shows its line.
        if (ServerConfig.SPEC.isLoaded() && !ItemListFilter.passesLists(stack)) return;

        boolean shift = Screen.hasShiftDown();
        MutableComponent line = buildLine(rec, shift);
        if (line != null) event.getToolTip().add(line);
    }

    private static MutableComponent buildLine(CreationRecord rec, boolean shift) {
        List<Component> parts = new ArrayList<>();
        // A blank or null creator name hides the creator even when the mode allows it. The source
        // then cannot be the opener and becomes its own part further down.
        boolean showCreator = show(ClientConfig.SHOW_CREATOR.get(), shift)
            && rec.creatorName() != null && !rec.creatorName().isBlank();
        boolean showSource = show(ClientConfig.SHOW_SOURCE.get(), shift);
        boolean sourceUsedInOpener = false;

        if (showCreator) {
            int color = PlayerNameColors.colorFor(rec.creatorName());
            MutableComponent name = Component.literal(rec.creatorName())
                .withStyle(Style.EMPTY.withColor(color));
            // With both creator and source visible they merge into one byPlayer part.
            // sourceUsedInOpener then stops the separate source part below from repeating it.
            if (showSource) {
                parts.add(CreationSources.byPlayer(rec.source(), name));
                sourceUsedInOpener = true;
            } else {
                parts.add(Component.translatable("tooltip.ffitemcreationtracker.line.creator", name));
            }
        }

        if (show(ClientConfig.SHOW_TIME.get(), shift)) {
            String time = formatTime(rec);
            if (!time.isBlank()) {
                // The "_first" keys are used when this is the opening part. For example, with the
                // creator hidden and time shown, the line starts with time_first.
                String key = parts.isEmpty()
                    ? "tooltip.ffitemcreationtracker.line.time_first"
                    : "tooltip.ffitemcreationtracker.line.time";
                parts.add(Component.translatable(key, time));
            }
        }

        if (showSource && !sourceUsedInOpener) {
            String key = parts.isEmpty()
                ? "tooltip.ffitemcreationtracker.line.source_first"
                : "tooltip.ffitemcreationtracker.line.source";
            // parts.isEmpty() is evaluated before the add, so the flag passed to noun is true only
            // when the source is the opening part.
            parts.add(Component.translatable(key, CreationSources.noun(rec.source(), parts.isEmpty())));
        }

        if (show(ClientConfig.SHOW_BIOME.get(), shift)
            && rec.biome() != null && !rec.biome().isBlank()) {
            String key = parts.isEmpty()
                ? "tooltip.ffitemcreationtracker.line.biome_first"
                : "tooltip.ffitemcreationtracker.line.biome";
            parts.add(Component.translatable(key, biomeLabel(rec.biome())));
        }

        if (show(ClientConfig.SHOW_DIMENSION.get(), shift)
            && rec.dimension() != null && !rec.dimension().isBlank()) {
            String key = parts.isEmpty()
                ? "tooltip.ffitemcreationtracker.line.dimension_first"
                : "tooltip.ffitemcreationtracker.line.dimension";
            parts.add(Component.translatable(key, dimensionLabel(rec.dimension())));
        }

        if (show(ClientConfig.SHOW_MOON.get(), shift)
            && rec.moonPhase() >= 0 && rec.moonPhase() <= 7) {
            String key = parts.isEmpty()
                ? "tooltip.ffitemcreationtracker.line.moon_first"
                : "tooltip.ffitemcreationtracker.line.moon";
            parts.add(Component.translatable(key,
                Component.translatable("tooltip.ffitemcreationtracker.moon." + rec.moonPhase())));
        }

        if (show(ClientConfig.SHOW_EXTRAS.get(), shift)
            && rec.extras() != null && !rec.extras().isEmpty()) {
            // Each extra becomes its own comma-separated part, in the map's iteration order, with
            // no "_first" variant.
            rec.extras().forEach((extraKey, value) ->
                parts.add(CreationSources.extra(extraKey, value)));
        }

        // Returning null tells onTooltip to add nothing, rather than an empty gray line.
        if (parts.isEmpty()) return null;

        // Gray is set on the empty parent so every part inherits it. The creator name keeps its
        // own color because it sets one explicitly.
        MutableComponent line = Component.empty().withStyle(ChatFormatting.GRAY);
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) line.append(Component.literal(", "));
            line.append(parts.get(i));
        }
        return line;
    }

    private static String formatTime(CreationRecord rec) {
        TimeDisplayMode mode = ClientConfig.TIME_DISPLAY.get();
        // BOTH sets both flags. GAME_DAY gives only the day, and EXACT gives only the timestamp.
        boolean day = mode == TimeDisplayMode.GAME_DAY || mode == TimeDisplayMode.BOTH;
        boolean exact = mode == TimeDisplayMode.EXACT || mode == TimeDisplayMode.BOTH;

        if (day && exact) {
            // getString resolves the translation to plain text immediately, because the result is
            // later wrapped as an argument of another translatable key.
            return Component.translatable("tooltip.ffitemcreationtracker.time.both",
                rec.gameDay(), formatExact(rec.epochMillis())).getString();
        }
        if (day) {
            return Component.translatable("tooltip.ffitemcreationtracker.time.day", rec.gameDay()).getString();
        }
        if (exact) {
            return formatExact(rec.epochMillis());
        }
        // Only a null mode reaches this point; the blank result makes buildLine skip the time
        // part.
        return "";
    }

    private static String formatExact(long epochMillis) {
        try {
            String pattern = ClientConfig.EXACT_TIME_PATTERN.get();
            // A blank config pattern falls back to the same default that the config defines.
            if (pattern == null || pattern.isBlank()) pattern = "yyyy-MM-dd HH:mm";
            ZoneId zone = ZoneId.systemDefault();
            String zoneId = ClientConfig.EXACT_TIME_ZONE.get();
            if (zoneId != null && !zoneId.isBlank()) {
                // The zone id is trimmed before ZoneId.of; an unknown id throws and is caught
                // below.
                zone = ZoneId.of(zoneId.trim());
            }
            DateTimeFormatter fmt = DateTimeFormatter.ofPattern(pattern).withZone(zone);
            return fmt.format(Instant.ofEpochMilli(epochMillis));
        } catch (RuntimeException e) {
            return String.valueOf(epochMillis);
        }
    }

    /**
     * Resolves a dimension id to its translation from the language file when present, falling back to a prettified
     * path.
     */
    private static Component dimensionLabel(String id) {
        ResourceLocation loc = ResourceLocation.tryParse(id);
        // Ids that do not parse as a ResourceLocation are shown exactly as stored.
        if (loc == null) return Component.literal(id);
        // For example, "minecraft:the_nether" looks up "dimension.minecraft.the_nether" and falls
        // back to "The nether".
        return Component.translatableWithFallback(
            "dimension." + loc.getNamespace() + "." + loc.getPath().replace('/', '.'), prettyPath(loc));
    }

    /** Resolves a biome id to a locale label using the language file when present, otherwise a prettified path. */
    private static Component biomeLabel(String id) {
        ResourceLocation loc = ResourceLocation.tryParse(id);
        if (loc == null) return Component.literal(id);
        // Slashes in the path become dots in the key, so "mod:caves/deep" looks up
        // "biome.mod.caves.deep" with fallback "Caves/deep".
        String key = "biome." + loc.getNamespace() + "." + loc.getPath().replace('/', '.');
        return Component.translatableWithFallback(key, prettyPath(loc));
    }

    /** Replaces underscores with spaces and capitalizes the first letter for a clean fallback label. */
    private static String prettyPath(ResourceLocation loc) {
        String path = loc.getPath().replace('_', ' ');
        // This guard prevents charAt(0) from throwing on an empty path.
        if (path.isEmpty()) return loc.toString();
        return Character.toUpperCase(path.charAt(0)) + path.substring(1);
    }

    private static boolean show(TooltipMode mode, boolean shift) {
        // A null mode is treated as hidden, whatever the Shift state.
        return mode != null && mode.shouldShow(shift);
    }
}
