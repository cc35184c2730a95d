package com.bratedex.ffitemcreationtracker.util;

import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffutilities.api.Ids;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Resolves the {@code whitelist} / {@code blacklist} config (a list of item ids and tag
 * ids, with {@code #} for a tag) against an {@link ItemStack}.
 *
 * <ul>
 *   <li>Whitelist non-empty: only matching items count. Empty: every item passes the
 *       lists.</li>
 *   <li>Blacklist matches any item or tag: never counted regardless of whitelist.</li>
 * </ul>
 *
 * When {@code whitelist} is empty and {@code trackStackables} is off, {@link #isEligible}
 * also rejects any stack whose max stack size is {@code > 1}
 * (so only unstackables count by default).
 */
public final class ItemListFilter {

    /**
     * parse sets exactly one field: id for a plain item entry, tag for a # entry.
     */
    private record Entry(Identifier id, TagKey<Item> tag) {}

    private static List<Entry> whitelistCache;
    private static List<Entry> blacklistCache;
    private static List<String> whitelistSource;
    private static List<String> blacklistSource;

    private ItemListFilter() {}

    /** Drop memoized lists. */
    public static void invalidate() {
        // The next whitelist or blacklist lookup reparses from config.
        whitelistCache = null;
        blacklistCache = null;
        whitelistSource = null;
        blacklistSource = null;
    }

    /**
     * True if {@code stack} can count toward an objective. Combines {@link #passesLists}
     * (explicit whitelist/blacklist) plus the unstackable check when the whitelist
     * is empty.
     */
    public static boolean isEligible(ItemStack stack) {
        if (!passesLists(stack)) {
            return false;
        }
        List<Entry> white = whitelist();
        // Until the server config is loaded the stackable rule is skipped, so stackable items
        // pass.
        if (white.isEmpty() && ServerConfig.SPEC.isLoaded()
                && !ServerConfig.TRACK_STACKABLES.get() && stack.getMaxStackSize() > 1) {
            return false;
        }
        return true;
    }

    /**
     * Whitelist/blacklist pass only, without the unstackable check.
     */
    public static boolean passesLists(ItemStack stack) {
        // Null or empty stacks never count, even with an empty whitelist.
        if (stack == null || stack.isEmpty()) return false;
        // Blacklist is checked first so it overrides any whitelist match.
        if (matches(blacklist(), stack)) return false;
        List<Entry> white = whitelist();
        return white.isEmpty() || matches(white, stack);
    }

    private static boolean matches(List<Entry> entries, ItemStack stack) {
        // Null when the item holder has no registry key; then only tag entries can match.
        Identifier id = stack.getItemHolder().unwrapKey().map(Compat::id).orElse(null);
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
        // Snapshot copy compared with the cached source: entries are reparsed only when the config
        // contents change, and later edits to the config list cannot alter the stored source.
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
            if (line == null || line.isBlank()) {
                continue;
            }
            String s = line.trim();
            // A leading # marks a tag: "#minecraft:logs" becomes an item tag key for
            // minecraft:logs.
            boolean tag = s.startsWith("#");
            if (tag) {
                s = s.substring(1);
            }
            // Lenient parse: a malformed entry is skipped.
            Identifier id = Ids.tryParse(s);
            if (id == null) {
                continue;
            }
            if (tag) {
                out.add(new Entry(null, TagKey.create(Registries.ITEM, id)));
            } else {
                out.add(new Entry(id, null));
            }
        }
        return out;
    }
}
