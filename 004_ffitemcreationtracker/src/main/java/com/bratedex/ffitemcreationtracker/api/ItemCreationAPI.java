package com.bratedex.ffitemcreationtracker.api;

import com.bratedex.ffitemcreationtracker.api.event.CreationStampEvent;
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
import net.neoforged.neoforge.common.NeoForge;

/**
 * The mod's API surface for stamping and reading provenance.
 *
 * <p>Only {@link #tryStamp} (and its source overloads) honors the mod's stamping
 * rules — the master switch, the creative/spectator policy, the item-list filter,
 * the overwrite policy, and the {@link CreationStampEvent} (which listeners can
 * cancel, and which lets them change the source and extras). It also captures the
 * automatic built-in extras (weather, depth, coordinates) per the server config —
 * see {@link CreationExtras}. {@link #forceStamp} bypasses every gate and never
 * fires the event (though it still captures the automatic extras).
 * {@link #putExtra} adds one more extra onto an existing record.
 */
public final class ItemCreationAPI {

    private ItemCreationAPI() {
    }

    /** @return the creation provenance on {@code stack}, if it has been stamped. */
    public static Optional<CreationRecord> get(ItemStack stack) {
        // A null or empty stack reads as unstamped, so callers can pass any stack to get or has
        // without checking it first.
        if (stack == null || stack.isEmpty()) return Optional.empty();
        return Optional.ofNullable(stack.get(ModDataComponents.CREATION.get()));
    }

    /** @return true if {@code stack} carries a creation record. */
    public static boolean has(ItemStack stack) {
        return get(stack).isPresent();
    }

    /**
     * Stamps {@code creator} as the creator of {@code stack}, attributed to the
     * given source. Honors all the mod's rules (see class doc) — a no-op when
     * disabled by config, when the creator is in creative but tracking creative is
     * off, when the creator is a spectator, when the item is not eligible, when the
     * event is canceled, or when the item already has provenance while overwriting
     * is off.
     */
    public static boolean tryStamp(ItemStack stack, Player creator, CreationSource source) {
        // A null source is recorded as UNKNOWN's id instead of being refused. Every overload ends
        // in the String/Map form below.
        return tryStamp(stack, creator, source == null ? CreationSource.UNKNOWN.id() : source.id(), Map.of());
    }

    /** As {@link #tryStamp(ItemStack, Player, CreationSource)}, with extra provenance tags. */
    public static boolean tryStamp(ItemStack stack, Player creator, CreationSource source, Map<String, String> extras) {
        return tryStamp(stack, creator, source == null ? CreationSource.UNKNOWN.id() : source.id(), extras);
    }

    /** As {@link #tryStamp(ItemStack, Player, CreationSource)}, with an arbitrary source id (for addons). */
    public static boolean tryStamp(ItemStack stack, Player creator, String sourceId) {
        return tryStamp(stack, creator, sourceId, Map.of());
    }

    /**
     * As above, with the richest form: arbitrary source id plus extra provenance tags.
     *
     * @return true if a record was written.
     */
    public static boolean tryStamp(ItemStack stack, Player creator, String sourceId, Map<String, String> extras) {
        if (stack == null || stack.isEmpty() || creator == null) return false;
        // Client-side calls always return false, so records are only written where the level is
        // not client-side.
        if (creator.level().isClientSide()) return false;
        // SPEC.isLoaded() is tested first so that ENABLED and the later config values are never
        // read before the server config has loaded.
        if (!ServerConfig.SPEC.isLoaded() || !ServerConfig.ENABLED.get()) return false;
        // Creative players are refused only while TRACK_CREATIVE is off. Spectators are always
        // refused.
        if (!ServerConfig.TRACK_CREATIVE.get() && creator.isCreative()) return false;
        if (creator.isSpectator()) return false;
        if (!ItemListFilter.isEligible(stack)) return false;
        // With OVERWRITE_EXISTING on, the new record replaces the old one whole, extras included.
        if (has(stack) && !ServerConfig.OVERWRITE_EXISTING.get()) return false;

        // Start from the caller's extras, layer the automatic built-ins
        // (weather, depth, coordinates) per the server config, then let listeners
        // inspect and tag the result before it is committed.
        Map<String, String> pending = extras == null ? new LinkedHashMap<>() : new LinkedHashMap<>(extras);
        // capture uses putIfAbsent, so a caller's own value under a built-in key wins over the
        // automatic one.
        CreationExtras.capture(creator, pending);

        CreationStampEvent event = new CreationStampEvent(creator, stack, sourceId, pending);
        NeoForge.EVENT_BUS.post(event);
        // A canceled event leaves the stack exactly as it was.
        if (event.isCanceled()) return false;

        // The record takes the event's source id and extras, not the arguments, so listener
        // changes are what gets stored.
        stack.set(ModDataComponents.CREATION.get(),
                create(creator, event.getSourceId(), event.getExtras()));
        return true;
    }

    /** Builds (without attaching) a record for {@code creator} from a standard source. */
    public static CreationRecord create(Player creator, CreationSource source) {
        return create(creator, source == null ? CreationSource.UNKNOWN.id() : source.id(), Map.of());
    }

    /** Builds (without attaching) a snapshot record for {@code creator} from a raw source id. */
    public static CreationRecord create(Player creator, String sourceId, Map<String, String> extras) {
        Level level = creator.level();
        long dayTime = level.getDayTime();
        // One game day is 24000 ticks and the count starts at zero. For example, dayTime 50000
        // gives day 2.
        int gameDay = (int) (dayTime / 24000L);
        String dimension = level.dimension().location().toString();
        String biome = biomeId(level, creator);
        // Non-natural dimensions store -1, and the tooltip shows no moon line for it.
        int moonPhase = level.dimensionType().natural() ? level.getMoonPhase() : -1;
        // Fall back to empty strings when the UUID, profile or name is missing.
        String uuid = creator.getUUID() != null ? creator.getUUID().toString() : "";
        // The game-profile name is preferred over the display name. A null name is stored as ""
        // below.
        String name = creator.getGameProfile() != null
                ? creator.getGameProfile().getName() : creator.getName().getString();
        return new CreationRecord(name == null ? "" : name, uuid, gameDay,
                System.currentTimeMillis(), CreationSources.normalizeStored(sourceId),
                dimension, biome, moonPhase, extras);
    }

    /**
     * Adds one provenance tag onto {@code stack}'s existing record via
     * {@link CreationRecord#withExtra} and writes the result back to the stack.
     *
     * <p>A no-op (returning {@code false}) when {@code stack} has no creation
     * record, when {@code key} is null or blank, or when {@code value} is null.
     *
     * @return {@code true} if the record was updated.
     */
    public static boolean putExtra(ItemStack stack, String key, String value) {
        Optional<CreationRecord> current = get(stack);
        // Any failed check returns before the stack is touched.
        if (current.isEmpty() || key == null || key.isBlank() || value == null) return false;
        stack.set(ModDataComponents.CREATION.get(), current.get().withExtra(key, value));
        return true;
    }

    /**
     * Stamps {@code creator} as provenance on {@code stack}, bypassing every gate
     * of {@link #tryStamp} (master switch, creative/spectator policy, item-list
     * filter, overwrite policy) and never firing {@link CreationStampEvent}. Only a
     * null or empty stack or a null creator is refused. Overwrites whatever was there.
     *
     * @return the record written to {@code stack}, or empty if nothing was written.
     */
    public static Optional<CreationRecord> forceStamp(ItemStack stack, Player creator, String sourceId) {
        // There is no client-side, config or item-list check here. Only these three inputs are
        // refused.
        if (stack == null || stack.isEmpty() || creator == null) return Optional.empty();
        // Capture the automatic extras (weather/depth/coordinates) per the server
        // config, but never fire CreationStampEvent.
        Map<String, String> pending = new LinkedHashMap<>();
        // If the server config is not loaded, capture adds nothing and the record has empty
        // extras.
        CreationExtras.capture(creator, pending);
        CreationRecord record = create(creator, sourceId, pending);
        stack.set(ModDataComponents.CREATION.get(), record);
        return Optional.of(record);
    }

    /** Registers a custom stored source id with the given style. */
    public static void registerSource(String sourceId, CreationSources.SourceStyle style) {
        CreationSources.register(sourceId, style);
    }

    /** Registers a custom stored source id with explicit translation keys. */
    public static void registerSource(String sourceId, String byKey, String nounKey, String nounFirstKey) {
        CreationSources.register(sourceId, byKey, nounKey, nounFirstKey);
    }

    /**
     * Registers how an extras {@code key} renders in the tooltip. The
     * {@code formatter} receives the raw extras value and returns the component to show.
     */
    public static void registerExtra(String extraKey, Function<String, Component> formatter) {
        CreationSources.registerExtra(extraKey, formatter);
    }

    /** Namespaced biome id at {@code player}'s position. */
    private static String biomeId(Level level, Player player) {
        Holder<Biome> biome = level.getBiome(player.blockPosition());
        Optional<ResourceKey<Biome>> key = biome.unwrapKey();
        // A biome holder without a key gives "", which the tooltip treats as no biome.
        return key.map(ResourceKey::location).map(ResourceLocation::toString).orElse("");
    }
}
