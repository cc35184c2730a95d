package com.bratedex.ffitemcreationtracker.api;

import com.bratedex.ffitemcreationtracker.api.event.CreationStampEvent;
import com.bratedex.ffitemcreationtracker.api.event.CreationStampEvents;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.data.CreationRecord;
import com.bratedex.ffitemcreationtracker.data.CreationSource;
import com.bratedex.ffitemcreationtracker.data.ModDataComponents;
import com.bratedex.ffitemcreationtracker.util.Compat;
import com.bratedex.ffitemcreationtracker.util.ItemListFilter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

/**
 * Single entry point for stamping creation provenance. Callers funnel through here so the
 * eligibility rules, config toggles, extras capture and the post/cancel/mutate event contract are
 * applied identically.
 */
public final class ItemCreationAPI {

    private ItemCreationAPI() {
    }

    /** The provenance on {@code stack}, or empty. */
    public static Optional<CreationRecord> get(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return Optional.empty();
        }
        return Optional.ofNullable(stack.method_58694(ModDataComponents.CREATION));
    }

    /** Whether {@code stack} carries a stamp. */
    public static boolean has(class_1799 stack) {
        return get(stack).isPresent();
    }

    /**
     * Attempts to stamp {@code stack} as created by {@code player}. Runs the full gauntlet (config,
     * eligibility, per-stack overwrite) and the stamp events. Returns whether the stack was stamped.
     */
    public static boolean tryStamp(class_1799 stack, class_1657 player, CreationSource source) {
        // A null source is stored under UNKNOWN's id instead of being rejected.
        return tryStamp(stack, player, source == null ? CreationSource.UNKNOWN.id() : source.id(), Map.of());
    }

    /** {@link #tryStamp(class_1799, class_1657, CreationSource)} with caller-supplied extras. */
    public static boolean tryStamp(class_1799 stack, class_1657 player, CreationSource source,
                                   Map<String, String> extras) {
        return tryStamp(stack, player, source == null ? CreationSource.UNKNOWN.id() : source.id(), extras);
    }

    /** {@link #tryStamp(class_1799, class_1657, CreationSource)} with a raw source id. */
    public static boolean tryStamp(class_1799 stack, class_1657 player, String sourceId) {
        return tryStamp(stack, player, sourceId, Map.of());
    }

    /**
     * Attempts to stamp {@code stack} as created by {@code player}, with a raw source id and
     * caller-supplied extras. Runs the full gauntlet (config, eligibility, per-stack overwrite) and
     * the stamp events. Returns whether the stack was stamped.
     */
    public static boolean tryStamp(class_1799 stack, class_1657 player, String sourceId,
                                   Map<String, String> extras) {
        if (stack == null || stack.method_7960() || player == null) {
            return false;
        }
        if (player.method_73183().method_8608()) {
            return false;
        }
        // The main switch is checked first, so with the mod off no other rule, capture or event
        // runs.
        if (!ServerConfig.SPEC.isLoaded() || !ServerConfig.ENABLED.get()) {
            return false;
        }
        if (!ServerConfig.TRACK_CREATIVE.get() && player.method_68878()) {
            return false;
        }
        // Spectators never stamp items.
        if (player.method_7325()) {
            return false;
        }
        if (!ItemListFilter.isEligible(stack)) {
            return false;
        }
        // A stamped stack is re-stamped only when OVERWRITE_EXISTING is on. Otherwise its first
        // stamp stays.
        if (has(stack) && !ServerConfig.OVERWRITE_EXISTING.get()) {
            return false;
        }

        // Copied into a new LinkedHashMap so the caller's map, which may be an immutable Map.of(),
        // is never written. The copy keeps insertion order, with caller entries first and captured
        // built-ins after them.
        Map<String, String> pending = extras == null ? new LinkedHashMap<>() : new LinkedHashMap<>(extras);
        CreationExtras.capture(player, pending);

        // Subscribers may cancel the stamp or change its source id and extras. The stamp is built
        // from the event's getters, not from the original arguments.
        CreationStampEvent event = new CreationStampEvent(player, stack, sourceId, pending);
        if (CreationStampEvents.post(event)) {
            return false; // cancelled by a subscriber
        }
        stack.method_57379(ModDataComponents.CREATION,
                create(player, event.getSourceId(), event.getExtras()));
        return true;
    }

    /** Builds a {@link CreationRecord} without applying any config/eligibility checks or firing the stamp events. */
    public static CreationRecord create(class_1657 player, CreationSource source) {
        return create(player, source == null ? CreationSource.UNKNOWN.id() : source.id(), Map.of());
    }

    /**
     * Builds a {@link CreationRecord} without applying any config/eligibility checks or firing the stamp events.
     */
    public static CreationRecord create(class_1657 player, String sourceId, Map<String, String> extras) {
        class_1937 level = player.method_73183();
        long dayTime = level.method_8532();
        // Each day is 24000 ticks and the division truncates, e.g. dayTime 50000 gives day 2.
        int gameDay = (int) (dayTime / 24000L);

        String dim = Compat.id(level.method_27983()).toString();
        String biome = biomeId(level, player);
        // -1 marks a level without a moon. The tooltip shows a moon row only for phases 0 to 7, so
        // this value is never displayed.
        int moon = Compat.hasMoon(level) ? Compat.moonPhase(level) : -1;
        // A missing uuid or name is stored as "" so the record never holds null for either. The
        // tooltip hides the creator when the name is blank.
        String uuid = player.method_5667() != null ? player.method_5667().toString() : "";
        String name = Compat.profileName(player);

        // Wall-clock milliseconds are kept beside the game day so the tooltip can show either one.
        // The source id is passed through normalizeStored before it is stored.
        return new CreationRecord(name == null ? "" : name, uuid, gameDay,
                System.currentTimeMillis(), CreationSources.normalizeStored(sourceId),
                dim, biome, moon, extras);
    }

    /**
     * Adds a caller-defined extra to an item that already carries a stamp. Returns whether the
     * stack was stamped and updated.
     */
    public static boolean putExtra(class_1799 stack, String key, String value) {
        Optional<CreationRecord> existing = get(stack);
        // Only stacks that are already stamped are updated. A blank key or a null value returns
        // false and leaves the stack untouched.
        if (existing.isEmpty() || key == null || key.isBlank() || value == null) {
            return false;
        }
        stack.method_57379(ModDataComponents.CREATION, existing.get().withExtra(key, value));
        return true;
    }

    /**
     * Stamps the item <em>unconditionally</em> and returns the provenance it now carries. Unlike
     * {@link #tryStamp} this bypasses the mod's main switch, the TRACK_CREATIVE flag, the item
     * blacklist/whitelist and the "already stamped" guard, and it does <b>not</b> fire a
     * {@link CreationStampEvent}. Returns empty for an empty stack or a null creator.
     */
    public static Optional<CreationRecord> forceStamp(class_1799 stack, class_1657 creator,
                                                      String sourceId) {
        if (stack == null || stack.method_7960() || creator == null) {
            return Optional.empty();
        }
        Map<String, String> extras = new LinkedHashMap<>();
        // The server-config toggles still decide which built-in extras are captured, and none are
        // captured while that config is unloaded.
        CreationExtras.capture(creator, extras);
        CreationRecord record = create(creator, sourceId, extras);
        stack.method_57379(ModDataComponents.CREATION, record);
        return Optional.of(record);
    }

    /** Registers (or replaces) the tooltip style for a source id. */
    public static void registerSource(String sourceId, CreationSources.SourceStyle style) {
        CreationSources.register(sourceId, style);
    }

    /**
     * Registers a source style from its translation keys.
     */
    public static void registerSource(String sourceId, String byKey, String nounKey, String nounFirstKey) {
        CreationSources.register(sourceId, byKey, nounKey, nounFirstKey);
    }

    /** Registers the formatter for a caller-defined extra key shown on the tooltip. */
    public static void registerExtra(String extraKey,
                                     Function<String, class_2561> formatter) {
        CreationSources.registerExtra(extraKey, formatter);
    }

    private static String biomeId(class_1937 level, class_1657 player) {
        class_6880<class_1959> holder = level.method_23753(player.method_24515());
        Optional<class_5321<class_1959>> key = holder.method_40230();
        // A biome without a key is stored as "", and the tooltip skips it as blank.
        return key.map(Compat::id).map(class_2960::toString).orElse("");
    }
}
