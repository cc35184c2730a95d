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

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * The public entry point for other mods to read and stamp item-creation
 * provenance.
 *
 * <p>Stamping through {@code tryStamp} only happens on the server side; reads are
 * safe on either side.
 */
public final class ItemCreationAPI {

    private ItemCreationAPI() {}

    /** The record on {@code stack}, if it has been stamped. */
    public static Optional<CreationRecord> get(ItemStack stack) {
        // Null or empty stacks give an empty Optional rather than null, so callers can chain
        // without null checks.
        if (stack == null || stack.isEmpty()) return Optional.empty();
        return Optional.ofNullable(stack.get(ModDataComponents.CREATION));
    }

    public static boolean has(ItemStack stack) {
        return get(stack).isPresent();
    }

    /** Stamp {@code player} as the creator, unless suppressed by config/list. */
    public static boolean tryStamp(ItemStack stack, Player player, CreationSource source) {
        // A null source is mapped to UNKNOWN here, so the string overload never receives null from
        // this path.
        return tryStamp(stack, player, source == null ? CreationSource.UNKNOWN.id() : source.id(), Map.of());
    }

    /**
     * Stamp {@code player} as the creator with the given source and optional
     * custom extra fields. A null source is stored as UNKNOWN.
     */
    public static boolean tryStamp(ItemStack stack, Player player, CreationSource source,
                                   Map<String, String> extras) {
        return tryStamp(stack, player, source == null ? CreationSource.UNKNOWN.id() : source.id(), extras);
    }

    /**
     * String-source overload for mods that prefer to pass a source id
     * instead of a {@link CreationSource}.
     */
    public static boolean tryStamp(ItemStack stack, Player player, String sourceId) {
        return tryStamp(stack, player, sourceId, Map.of());
    }

    /** String-source overload with custom extra fields. */
    public static boolean tryStamp(ItemStack stack, Player player, String sourceId,
                                   Map<String, String> extras) {
        if (stack == null || stack.isEmpty() || player == null) return false;
        Level level = player.level();
        // Any stamp attempted on the client is refused; only the server writes records.
        if (level.isClientSide()) return false; // writes are server-authoritative
        // The loaded check comes first so no config value is read before the spec has loaded.
        if (!ServerConfig.SPEC.isLoaded() || !ServerConfig.ENABLED.get()) return false;
        // Creative players are skipped unless TRACK_CREATIVE is on; spectators are always skipped.
        if (!ServerConfig.TRACK_CREATIVE.get() && player.isCreative()) return false;
        if (player.isSpectator()) return false;
        if (!ItemListFilter.isEligible(stack)) return false;
        // An existing stamp is kept unless OVERWRITE_EXISTING is set.
        if (has(stack) && !ServerConfig.OVERWRITE_EXISTING.get()) return false;

        // Copied because callers may pass an immutable map such as Map.of(), and capture and
        // listeners both write into it. The caller's map is never changed.
        Map<String, String> pending = extras == null ? new LinkedHashMap<>() : new LinkedHashMap<>(extras);
        // Captured fields go in before listeners run, so a listener can read or replace them.
        CreationExtras.capture(player, pending);
        CreationStampEvent event = new CreationStampEvent(player, stack, sourceId, pending);
        // A cancel from any listener aborts the stamp and leaves the stack untouched.
        if (CreationStampEvents.post(event)) return false;

        // The source and extras are read back from the event, so listener changes win over the
        // arguments.
        stack.set(ModDataComponents.CREATION, create(player, event.getSourceId(), event.getExtras()));
        return true;
    }

    /** Build a record for {@code player} without touching any stack. */
    public static CreationRecord create(Player player, CreationSource source) {
        return create(player, source == null ? CreationSource.UNKNOWN.id() : source.id(), Map.of());
    }

    /** Build a record for {@code player} with a source id and extra fields. */
    public static CreationRecord create(Player player, String sourceId,
                                        Map<String, String> extras) {
        Level level = player.level();
        // Day time is in ticks with 24000 per day, so 50000 gives game day 2.
        long now = level.getDayTime();
        int gameDay = (int) (now / 24000L);
        String dimension = level.dimension().location().toString();
        String biome = biomeId(level, player);
        // The moon phase is only recorded in natural dimensions; -1 means none.
        int moon = level.dimensionType().natural() ? level.getMoonPhase() : -1;
        // An empty string stands in when there is no UUID.
        String uuid = player.getUUID() != null ? player.getUUID().toString() : "";
        String name = player.getGameProfile() != null
                ? player.getGameProfile().getName()
                : player.getName().getString();

        // Both the in-game day and the real-world millisecond clock are stored.
        return new CreationRecord(
                name == null ? "" : name,
                uuid,
                gameDay,
                System.currentTimeMillis(),
                CreationSources.normalizeStored(sourceId),
                dimension,
                biome,
                moon,
                extras);
    }

    /** Add or replace one extra tooltip/data field on an already-stamped stack. */
    public static boolean putExtra(ItemStack stack, String key, String value) {
        Optional<CreationRecord> existing = get(stack);
        // Only a stack that already has a record can take extras. Blank keys and null values are
        // rejected.
        if (existing.isEmpty() || key == null || key.isBlank() || value == null) return false;
        stack.set(ModDataComponents.CREATION, existing.get().withExtra(key, value));
        return true;
    }

    /** Stamps without checking config, eligibility or overwrite flags. */
    public static Optional<CreationRecord> forceStamp(ItemStack stack, Player creator, String sourceId) {
        // No listener is posted here, so events cannot cancel or alter a forced stamp.
        if (stack == null || stack.isEmpty() || creator == null) return Optional.empty();
        Map<String, String> extras = new LinkedHashMap<>();
        CreationExtras.capture(creator, extras);
        // The source id is normalized inside create, as in tryStamp.
        CreationRecord record = create(creator, sourceId, extras);
        stack.set(ModDataComponents.CREATION, record);
        return Optional.of(record);
    }

    /** Register a display style for a custom source id. */
    public static void registerSource(String sourceId, CreationSources.SourceStyle style) {
        CreationSources.register(sourceId, style);
    }

    /** Register simple translation keys for a custom source id. */
    public static void registerSource(String sourceId, String byKey, String nounKey,
                                      String nounFirstKey) {
        CreationSources.register(sourceId, byKey, nounKey, nounFirstKey);
    }

    /** Register a custom extra-field tooltip formatter. */
    public static void registerExtra(String extraKey, Function<String, Component> formatter) {
        CreationSources.registerExtra(extraKey, formatter);
    }

    /** The biome id at the player's position, or {@code ""} if it has no key. */
    private static String biomeId(Level level, Player player) {
        Holder<Biome> biome = level.getBiome(player.blockPosition());
        Optional<ResourceKey<Biome>> key = biome.unwrapKey();
        return key.map(ResourceKey::location).map(ResourceLocation::toString).orElse("");
    }
}
