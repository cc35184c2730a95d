package com.bratedex.ffitemcreationtracker.api;

import com.bratedex.ffitemcreationtracker.api.event.CreationStampEvent;
import com.bratedex.ffitemcreationtracker.api.event.CreationStampEvents;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.data.CreationRecord;
import com.bratedex.ffitemcreationtracker.data.CreationSource;
import com.bratedex.ffitemcreationtracker.data.ModDataComponents;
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
 * The public surface of Item Creation Tracker, the only class other mods should call.
 *
 * <p>{@link #tryStamp} is the form to use: it honors the server config, the creative and
 * spectator rules, the item filter and the no-overwrite rule, and posts a cancellable
 * {@link CreationStampEvent}. Reserve {@link #forceStamp} for cases where you are sure of
 * what you want.
 *
 * <p>{@link #tryStamp} reports whether it stamped but not why it refused. A mod that needs to
 * know should check the config and filters itself (or ask {@link #has}).
 */
public final class ItemCreationAPI {
    private ItemCreationAPI() {}

    /** The creation record on this stack, if it was ever stamped. */
    public static Optional<CreationRecord> get(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return Optional.empty();
        }
        return Optional.ofNullable(stack.method_57824(ModDataComponents.CREATION));
    }

    /** {@code true} if the stack carries a creation record. */
    public static boolean has(class_1799 stack) {
        return get(stack).isPresent();
    }

    /**
     * Stamps a stack while firing {@link CreationStampEvent} and honoring the config,
     * player and overwrite rules.
     *
     * @param stack Mutated in place on success.
     * @param player Whom is credited as the creator.
     * @param source The stamping {@link CreationSource} captured in the record.
     * @return Whether the stamp was written.
     */
    public static boolean tryStamp(class_1799 stack, class_1657 player, CreationSource source) {
        // A null source is stamped as the unknown source.
        return tryStamp(stack, player, source == null ? CreationSource.UNKNOWN.id() : source.id(), Map.of());
    }

    public static boolean tryStamp(class_1799 stack, class_1657 player, CreationSource source, Map<String, String> extras) {
        return tryStamp(stack, player, source == null ? CreationSource.UNKNOWN.id() : source.id(), extras);
    }

    public static boolean tryStamp(class_1799 stack, class_1657 player, String sourceId) {
        return tryStamp(stack, player, sourceId, Map.of());
    }

    /**
     * @param sourceId Stable id, see {@link CreationSources#register register}.
     * @param extras Copied into an editable map before {@link CreationExtras} adds enabled
     *               automatic values without overwriting ones already present.
     * @return {@code false} if skipped on the client, for disabled config, a creative (unless
     *         tracked) or spectator player, an ineligible item, an existing stamp without
     *         overwrite, or a cancelled {@link CreationStampEvent}.
     */
    public static boolean tryStamp(class_1799 stack, class_1657 player, String sourceId, Map<String, String> extras) {
        if (stack == null || stack.method_7960() || player == null) {
            return false;
        }
        // This is the client-side refusal listed in the return rules.
        if (player.method_37908().method_8608()) {
            return false;
        }
        // isLoaded is checked before any config value is read.
        if (!ServerConfig.SPEC.isLoaded() || !ServerConfig.ENABLED.get()) {
            return false;
        }
        // Creative players pass only when TRACK_CREATIVE is on. Spectators are refused in every
        // case.
        if (!ServerConfig.TRACK_CREATIVE.get() && player.method_7337()) {
            return false;
        }
        if (player.method_7325()) {
            return false;
        }
        if (!ItemListFilter.isEligible(stack)) {
            return false;
        }
        // An existing stamp is kept unless OVERWRITE_EXISTING is on.
        if (has(stack) && !ServerConfig.OVERWRITE_EXISTING.get()) {
            return false;
        }

        // The copy leaves the caller's map untouched, which also covers an immutable Map.of(). A
        // null map becomes an empty one.
        Map<String, String> pending = extras == null ? new LinkedHashMap<>() : new LinkedHashMap<>(extras);
        // Caller-supplied extras win over the automatic ones.
        CreationExtras.capture(player, pending);

        // Listeners may change the source id and extras. The record is built from the event's
        // values, not from the arguments. post returning true means the event was cancelled and
        // nothing is written.
        CreationStampEvent event = new CreationStampEvent(player, stack, sourceId, pending);
        if (CreationStampEvents.post(event)) {
            return false;
        }

        stack.method_57379(ModDataComponents.CREATION, create(player, event.getSourceId(), event.getExtras()));
        return true;
    }

    /** Builds a record for {@code player} without writing it anywhere, with no extras. */
    public static CreationRecord create(class_1657 player, CreationSource source) {
        return create(player, source == null ? CreationSource.UNKNOWN.id() : source.id(), Map.of());
    }

    public static CreationRecord create(class_1657 player, String sourceId, Map<String, String> extras) {
        class_1937 level = player.method_37908();
        long dayTime = level.method_8532();

        // There are 24000 ticks per day, so a dayTime of 50000 is day 2.
        int gameDay = (int) (dayTime / 24000L);
        String dim = level.method_27983().method_29177().toString();
        String biome = biomeId(level, player);
        // -1 is stored when comp_645 is false.
        int moon = level.method_8597().comp_645() ? level.method_30273() : -1;

        // A missing UUID is stored as "". The name comes from method_7334 when present, otherwise
        // from method_5477. A null name is stored as "".
        String uuid = player.method_5667() != null ? player.method_5667().toString() : "";
        String name = player.method_7334() != null ? player.method_7334().getName() : player.method_5477().getString();

        return new CreationRecord(
                name == null ? "" : name,
                uuid,
                gameDay,
                System.currentTimeMillis(),
                CreationSources.normalizeStored(sourceId),
                dim,
                biome,
                moon,
                extras);
    }

    /**
     * Adds (or replaces) one extra on an existing stamp. Useful when the facts are only known
     * after the stamp. This method only stores the value; rendering is customized through
     * {@link CreationSources} registrations.
     *
     * @return {@code false} if the stack carries no creation record, or the key is blank or
     *         the value is {@code null}.
     */
    public static boolean putExtra(class_1799 stack, String key, String value) {
        Optional<CreationRecord> existing = get(stack);
        if (existing.isEmpty() || key == null || key.isBlank() || value == null) {
            return false;
        }
        // The component is set again so the stack holds the record with the added extra.
        stack.method_57379(ModDataComponents.CREATION, existing.get().withExtra(key, value));
        return true;
    }

    /**
     * Stamps without checking config or rules. Only use this when your mod is sure of what it wants.
     * Overwrites any existing record.
     *
     * @param stack Stamped in place.
     * @param creator Whom is credited.
     * @param sourceId Stable id, see {@link CreationSources#register register}.
     * @return The record that was written, or empty if the stack is empty or the creator is missing.
     */
    public static Optional<CreationRecord> forceStamp(class_1799 stack, class_1657 creator, String sourceId) {
        if (stack == null || stack.method_7960() || creator == null) {
            return Optional.empty();
        }
        // No event is posted and no rules are checked, but the automatic extras still follow their
        // config toggles.
        Map<String, String> extras = new LinkedHashMap<>();
        CreationExtras.capture(creator, extras);
        CreationRecord record = create(creator, sourceId, extras);
        stack.method_57379(ModDataComponents.CREATION, record);
        return Optional.of(record);
    }

    /**
     * Registers how a source is rendered. A mod can point the keys at its own lang file;
     * {@code byKey}, {@code nounKey} and {@code nounFirstKey} are independent and need not
     * share a prefix.
     *
     * @param sourceId Stable id, see {@link CreationSources#register register}.
     * @param style How the source is rendered.
     */
    public static void registerSource(String sourceId, CreationSources.SourceStyle style) {
        CreationSources.register(sourceId, style);
    }

    public static void registerSource(String sourceId, String byKey, String nounKey, String nounFirstKey) {
        CreationSources.register(sourceId, byKey, nounKey, nounFirstKey);
    }

    /**
     * Registers a formatter for a custom extra so the tooltip shows finished text rather than
     * a raw value.
     *
     * @param extraKey The key stored in the creation record's extras.
     * @param formatter Maps the stored value to a component; returning {@code null} falls
     *                  back to the plain value.
     */
    public static void registerExtra(String extraKey, Function<String, class_2561> formatter) {
        CreationSources.registerExtra(extraKey, formatter);
    }

    private static String biomeId(class_1937 level, class_1657 player) {
        class_6880<class_1959> holder = level.method_23753(player.method_24515());
        Optional<class_5321<class_1959>> key = holder.method_40230();
        // A biome holder with no key gives "".
        return key.map(class_5321::method_29177).map(class_2960::toString).orElse("");
    }
}
