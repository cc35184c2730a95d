package com.bratedex.ffitemcreationtracker.util;

import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffutilities.api.Ids;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * Applies the whitelist/blacklist config lists to gate creation-event
 * stamping. Supports both item ids ({@code mod:item}) and item tags
 * ({@code #mod:tag}).
 *
 * Semantics:
 * <ul>
 *     <li>Blacklist always excludes a matching stack, even if whitelisted.</li>
 *     <li>Whitelist empty → every stack passes (minus blacklist).</li>
 *     <li>Whitelist non-empty → only stacks matching at least one entry pass.</li>
 *     <li>{@code trackStackables} further narrows the set of eligible
 *         stacks when the whitelist is empty.</li>
 * </ul>
 *
 * Compiled entries are cached and reparsed whenever the config lists change
 * or {@link #invalidate()} is called.
 */
public final class ItemListFilter {

    private ItemListFilter() {}

    /**
     * Parsed config entries. Exactly one of {@link #id} / {@link #tag}
     * is non-null.
     */
    private record Entry(class_2960 id, class_6862<class_1792> tag) {}

    private static List<Entry> whitelistCache;
    private static List<Entry> blacklistCache;

    /** Cache key: full string list from config — invalidated when it differs. */
    private static List<String> whitelistSource;
    private static List<String> blacklistSource;

    /** Drop cached entries; next call reparses. */
    public static void invalidate() {
        // Clearing the sources too forces a reparse on the next call even if the config strings
        // have not changed.
        whitelistCache = null;
        blacklistCache = null;
        whitelistSource = null;
        blacklistSource = null;
    }

    /** Returns true if the stack passes the lists and the trackStackables gate. */
    public static boolean isEligible(class_1799 stack) {
        if (!passesLists(stack)) return false;
        List<Entry> whitelist = whitelist();
        // trackStackables=false is meaningless when the whitelist has something to say
        // about this stack: to whitelist a stackable, you're opting in by name.
        if (whitelist.isEmpty()
                && ServerConfig.SPEC.isLoaded()
                && !ServerConfig.TRACK_STACKABLES.get()
                && stack.method_7914() > 1) {
            return false;
        }
        return true;
    }

    /** Blacklist + whitelist check only (no trackStackables gate). */
    public static boolean passesLists(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;

        // Blacklist is checked first so a match excludes the stack even when the whitelist also
        // names it.
        if (matches(blacklist(), stack)) return false;

        List<Entry> whitelist = whitelist();
        return whitelist.isEmpty() || matches(whitelist, stack);
    }

    private static boolean matches(List<Entry> entries, class_1799 stack) {
        // A stack whose item has no registry key gets a null id, so only tag entries can match it.
        class_2960 itemId = stack.method_41409().method_40230()
                .map(class_5321::method_29177)
                .orElse(null);

        for (Entry e : entries) {
            if (e.tag() != null) {
                if (stack.method_31573(e.tag())) return true;
            } else if (itemId != null && itemId.equals(e.id())) {
                return true;
            }
        }
        return false;
    }

    // -- Cached list parsing --------------------------------------------

    private static List<Entry> whitelist() {
        // The copy is the cache key: equals compares contents, so an unchanged config reuses the
        // parsed entries, and later edits to the config list cannot alter the stored key in place.
        List<String> src = List.copyOf(ServerConfig.WHITELIST.get());
        if (whitelistCache == null || !src.equals(whitelistSource)) {
            whitelistCache = parse(src);
            whitelistSource = src;
        }
        return whitelistCache;
    }

    private static List<Entry> blacklist() {
        List<String> src = List.copyOf(ServerConfig.BLACKLIST.get());
        if (blacklistCache == null || !src.equals(blacklistSource)) {
            blacklistCache = parse(src);
            blacklistSource = src;
        }
        return blacklistCache;
    }

    private static List<Entry> parse(List<? extends String> raw) {
        List<Entry> out = new ArrayList<>();
        if (raw == null) return out;
        for (String s : raw) {
            if (s == null || s.isBlank()) continue;
            String body = s.trim();
            // Only a leading '#' after trimming marks a tag; the rest must parse as a plain id.
            boolean isTag = body.startsWith("#");
            if (isTag) body = body.substring(1);
            class_2960 id = Ids.tryParse(body);
            // Entries that fail to parse are dropped silently, so a whitelist made only of bad
            // entries parses to empty and lets every stack through.
            if (id == null) continue;
            if (isTag) {
                out.add(new Entry(null, class_6862.method_40092(class_7924.field_41197, id)));
            } else {
                out.add(new Entry(id, null));
            }
        }
        return out;
    }
}
