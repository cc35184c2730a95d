package com.bratedex.ffitemcreationtracker.util;

import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffutilities.api.Ids;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Parses the {@code WHITELIST}/{@code BLACKLIST} config entries into matchers and answers "should
 * this item be stampable?".
 *
 * <p>An entry is either a plain item id ({@code minecraft:diamond_sword}) or a tag ({@code
 * #minecraft:tools}). Parsed matchers are cached and rebuilt whenever the content of the underlying
 * config value list changes. Malformed entries are dropped at parse time and never crash matching.
 *
 * <p>Rules: a non-empty whitelist means "only these"; the blacklist always denies. When the
 * whitelist is empty, eligibility falls back to the {@code track_stackables} flag.
 */
public final class ItemListFilter {

    /**
     * Exactly one field is set: id for an item entry, tag for a "#" entry.
     */
    private record Entry(ResourceLocation id, TagKey<Item> tag) {}

    private static List<Entry> whitelistCache;
    private static List<Entry> blacklistCache;
    private static List<String> whitelistSource;
    private static List<String> blacklistSource;

    private ItemListFilter() {}

    /** Drops the cached matchers so the next lookup re-parses the config. */
    public static void invalidate() {
        // Clearing the sources as well forces a re-parse even when the list contents are
        // unchanged.
        whitelistCache = null;
        blacklistCache = null;
        whitelistSource = null;
        blacklistSource = null;
    }

    /** True when {@code stack} should be considered for a creation record. */
    public static boolean isEligible(ItemStack stack) {
        // The lists come first, so the blacklist wins over the whitelist.
        if (!passesLists(stack)) return false;

        List<Entry> white = whitelist();
        // The stackable gate applies only without a whitelist. A whitelisted stackable item stays
        // eligible. Before the server config loads, stackables pass.
        if (white.isEmpty()) {
            if (ServerConfig.SPEC.isLoaded() && !ServerConfig.TRACK_STACKABLES.get()) {
                // Example: a stick (max stack 64) is rejected, and a sword (max stack 1) passes.
                return stack.getMaxStackSize() <= 1;
            }
        }
        return true;
    }

    /** Blacklist/whitelist list gates only (no {@code track_stackables} capacity gate). */
    public static boolean passesLists(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        if (matches(blacklist(), stack)) return false;
        List<Entry> white = whitelist();
        return white.isEmpty() || matches(white, stack);
    }

    private static boolean matches(List<Entry> entries, ItemStack stack) {
        // When the holder has no key, only tag entries can match.
        ResourceLocation id = stack.getItemHolder().unwrapKey().map(ResourceKey::location).orElse(null);
        for (Entry entry : entries) {
            if (entry.tag() != null) {
                if (stack.is(entry.tag())) return true;
            } else if (id != null && id.equals(entry.id())) {
                return true;
            }
        }
        return false;
    }

    private static List<Entry> whitelist() {
        // The list is compared by content, so a reload with the same entries keeps the cache. The
        // copy keeps the stored source from changing underneath it.
        List<String> raw = List.copyOf(ServerConfig.WHITELIST.get());
        if (whitelistCache == null || !raw.equals(whitelistSource)) {
            whitelistCache = parse(raw);
            whitelistSource = raw;
        }
        return whitelistCache;
    }

    private static List<Entry> blacklist() {
        List<String> raw = List.copyOf(ServerConfig.BLACKLIST.get());
        if (blacklistCache == null || !raw.equals(blacklistSource)) {
            blacklistCache = parse(raw);
            blacklistSource = raw;
        }
        return blacklistCache;
    }

    private static List<Entry> parse(List<? extends String> raw) {
        List<Entry> out = new ArrayList<>();
        if (raw == null) return out;
        for (String line : raw) {
            if (line == null || line.isBlank()) continue;
            String s = line.trim();
            // Example: "#minecraft:swords" becomes a tag on minecraft:swords, while
            // "minecraft:bow" stays an item id.
            boolean tag = s.startsWith("#");
            if (tag) s = s.substring(1);
            ResourceLocation id = Ids.tryParse(s);
            if (id == null) continue; // malformed entry — skip, never crash
            if (tag) {
                out.add(new Entry(null, TagKey.create(Registries.ITEM, id)));
            } else {
                out.add(new Entry(id, null));
            }
        }
        return out;
    }
}
