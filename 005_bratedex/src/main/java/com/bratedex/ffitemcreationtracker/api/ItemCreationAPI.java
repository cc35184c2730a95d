/*
 * Reads, writes and builds the creation-record data component on item stacks for other mods. Every
 * tryStamp overload ends in the String-id variant, which runs a chain of guards (logical server,
 * config enabled, creative and spectator rules, item filter, overwrite policy) and then posts a
 * cancellable CreationStampEvent. Listeners may change the source id and extras before create
 * builds the record that is set on the stack. create captures player identity, game day,
 * wall-clock time, dimension, biome and moon phase; putExtra edits an existing record, and the
 * register methods forward to CreationSources.
 */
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
 * Public integration API for other mods.
 *
 * <p>Use {@link #get(ItemStack)} to read creation data, {@link #tryStamp} from crafting
 * integrations, and {@link #registerSource} to label custom source ids.</p>
 */
public final class ItemCreationAPI {

    private ItemCreationAPI() {}

    /**
     * Null and empty stacks both give an empty Optional, so callers need no check of their own;
     * has relies on this.
     */
    public static Optional<CreationRecord> get(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return Optional.empty();
        return Optional.ofNullable(stack.get(ModDataComponents.CREATION.get()));
    }

    public static boolean has(ItemStack stack) {
        return get(stack).isPresent();
    }

    /** Stamps with a built-in source. */
    public static boolean tryStamp(ItemStack stack, Player player, CreationSource source) {
        // A null enum source falls back to the UNKNOWN id instead of failing.
        return tryStamp(stack, player, source == null ? CreationSource.UNKNOWN.id() : source.id(), Map.of());
    }

    public static boolean tryStamp(ItemStack stack, Player player, CreationSource source, Map<String, String> extras) {
        return tryStamp(stack, player, source == null ? CreationSource.UNKNOWN.id() : source.id(), extras);
    }

    /**
     * Stamps with any source id (built-in or addon-defined).
     * Connected crafting mods should call this after a successful craft.
     */
    public static boolean tryStamp(ItemStack stack, Player player, String sourceId) {
        return tryStamp(stack, player, sourceId, Map.of());
    }

    /**
     * Same as {@link #tryStamp(ItemStack, Player, String)} with addon metadata for tooltips.
     */
    public static boolean tryStamp(ItemStack stack,
                                   Player player,
                                   String sourceId,
                                   Map<String, String> extras) {
        if (stack == null || stack.isEmpty() || player == null) return false;
        // Only the logical server stamps; calls from the client side return false and leave the
        // stack unchanged.
        if (player.level().isClientSide()) return false;
        // The short-circuit keeps ENABLED from being read before the server spec has loaded.
        if (!ServerConfig.SPEC.isLoaded() || !ServerConfig.ENABLED.get()) return false;
        if (!ServerConfig.TRACK_CREATIVE.get() && player.isCreative()) return false;
        if (player.isSpectator()) return false;
        if (!ItemListFilter.isEligible(stack)) return false;
        // An already-stamped stack is kept as is unless overwrite is enabled, in which case the
        // old record is replaced below.
        if (has(stack) && !ServerConfig.OVERWRITE_EXISTING.get()) return false;

        // Copied into a fresh LinkedHashMap so event listeners can add or remove entries in
        // insertion order without touching the caller's map, which may be an immutable Map.of.
        Map<String, String> pending = extras == null ? new LinkedHashMap<>() : new LinkedHashMap<>(extras);
        CreationStampEvent event = new CreationStampEvent(player, stack, sourceId, pending);
        NeoForge.EVENT_BUS.post(event);
        if (event.isCanceled()) return false;

        // The id and extras are read back from the event because listeners may have replaced them.
        stack.set(ModDataComponents.CREATION.get(), create(player, event.getSourceId(), event.getExtras()));
        return true;
    }

    /**
     * Builds a creation record for the given player using current world context. Does not check
     * config or item eligibility — use {@link #tryStamp} for the safe path.
     */
    public static CreationRecord create(Player player, CreationSource source) {
        return create(player, source == null ? CreationSource.UNKNOWN.id() : source.id(), Map.of());
    }

    /**
     * Builds the record without any config, eligibility or event check.
     */
    public static CreationRecord create(Player player, String sourceId, Map<String, String> extras) {
        Level level = player.level();
        long dayTime = level.getDayTime();
        // One in-game day is 24000 ticks of day time, so for example 50000 gives day 2.
        int gameDay = (int) (dayTime / 24000L);
        String dim = level.dimension().location().toString();
        String biome = biomeId(level, player);
        // Dimensions whose type is not natural store -1 instead of a moon phase.
        int moon = level.dimensionType().natural() ? level.getMoonPhase() : -1;
        String uuid = player.getUUID() != null ? player.getUUID().toString() : "";
        // Prefers the game profile name and otherwise uses the display name text; a null name is
        // stored as an empty string below.
        String name = player.getGameProfile() != null
                ? player.getGameProfile().getName()
                : player.getName().getString();

        // The source id is normalized here, so built-in ids are stored in canonical form and null
        // or blank ids become UNKNOWN; extras are passed through as given.
        return new CreationRecord(
                name == null ? "" : name,
                uuid,
                gameDay,
                System.currentTimeMillis(),
                CreationSources.normalizeStored(sourceId),
                dim,
                biome,
                moon,
                extras
        );
    }

    /** Adds or replaces one metadata entry on an already-stamped stack. */
    public static boolean putExtra(ItemStack stack, String key, String value) {
        Optional<CreationRecord> existing = get(stack);
        // Refuses unstamped stacks, blank keys and null values; the record is replaced through
        // withExtra rather than edited in place.
        if (existing.isEmpty() || key == null || key.isBlank() || value == null) return false;
        stack.set(ModDataComponents.CREATION.get(), existing.get().withExtra(key, value));
        return true;
    }

    public static void registerSource(String sourceId, CreationSources.SourceStyle style) {
        CreationSources.register(sourceId, style);
    }

    public static void registerSource(String sourceId, String byKey, String nounKey, String nounFirstKey) {
        CreationSources.register(sourceId, byKey, nounKey, nounFirstKey);
    }

    public static void registerExtra(String extraKey, Function<String, Component> formatter) {
        CreationSources.registerExtra(extraKey, formatter);
    }

    private static String biomeId(Level level, Player player) {
        // Uses the biome at the player's block position; a holder with no registry key gives an
        // empty string.
        Holder<Biome> holder = level.getBiome(player.blockPosition());
        Optional<ResourceKey<Biome>> key = holder.unwrapKey();
        return key.map(ResourceKey::location).map(ResourceLocation::toString).orElse("");
    }
}
