package com.bratedex.ffitemcreationtracker.util;

import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffutilities.api.Ids;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Resolves the whitelist/blacklist lists from {@link ServerConfig} and decides whether a given
 * stack passes the eligibility gate. Lists cache the parsed form to avoid re-parsing on every
 * stamp attempt; call {@link #invalidate()} after a config reload to force a fresh parse.
 */
public final class ItemListFilter {

    /**
     * Null means not yet parsed. An empty list means parsed with no usable entries. Both caches
     * stay stale until invalidate() runs.
     */
    private static List<Entry> whitelistCache;
    private static List<Entry> blacklistCache;

    private ItemListFilter() {
    }

    /** Drops cached parsed lists; called when the config is reloaded. */
    public static void invalidate() {
        whitelistCache = null;
        blacklistCache = null;
    }

    /**
     * Returns {@code true} when {@code stack} passes the lists and, if the whitelist is empty and
     * stackables are not tracked, is not stackable.
     */
    public static boolean isEligible(final ItemStack stack) {
        if (!passesLists(stack)) return false;
        List<Entry> white = whitelist();
        // The stackable skip applies only with an empty whitelist, so a whitelisted stackable item
        // stays eligible. Until the config loads, stackables are not skipped.
        if (white.isEmpty() && ServerConfig.SPEC.isLoaded()
                && !ServerConfig.TRACK_STACKABLES.get()
                && stack.getMaxStackSize() > 1) {
            return false;
        }
        return true;
    }

    /**
     * Returns {@code true} when {@code stack} passes the whitelist/blacklist, <em>without</em>
     * applying the whitelist-empty + stackables auto-skip gate.
     */
    public static boolean passesLists(final ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        // The blacklist is checked first, so an item on both lists is rejected.
        if (matches(blacklist(), stack)) return false;
        List<Entry> white = whitelist();
        return white.isEmpty() || matches(white, stack);
    }

    private static boolean matches(final List<Entry> entries, final ItemStack stack) {
        // With no registry key, the id is null and only tag entries can match this stack.
        var id = stack.getItemHolder().getKey() != null ? stack.getItemHolder().getKey().location() : null;
        for (Entry e : entries) {
            if (e.tag() != null) {
                if (stack.is(e.tag())) return true;
            } else if (id != null && id.equals(e.id())) {
                return true;
            }
        }
        return false;
    }

    private static List<Entry> whitelist() {
        if (whitelistCache == null) whitelistCache = parse(ServerConfig.WHITELIST.get());
        return whitelistCache;
    }

    private static List<Entry> blacklist() {
        if (blacklistCache == null) blacklistCache = parse(ServerConfig.BLACKLIST.get());
        return blacklistCache;
    }

    private static List<Entry> parse(final List<? extends String> raw) {
        List<Entry> out = new ArrayList<>();
        if (raw == null) return out;
        for (String line : raw) {
            if (line == null || line.isBlank()) continue;
            String s = line.trim();
            // "#minecraft:logs" becomes an item tag entry and "minecraft:stick" an id entry. Lines
            // that fail to parse are dropped without notice.
            boolean tag = s.startsWith("#");
            if (tag) s = s.substring(1);
            ResourceLocation id = Ids.tryParse(s);
            if (id == null) continue;
            if (tag) {
                out.add(new Entry(null, TagKey.create(Registries.ITEM, id)));
            } else {
                out.add(new Entry(id, null));
            }
        }
        return out;
    }

    private record Entry(ResourceLocation id, TagKey<Item> tag) {
    }
}
