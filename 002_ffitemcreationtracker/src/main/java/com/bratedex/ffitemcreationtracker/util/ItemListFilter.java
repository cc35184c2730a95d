/*
 * Decides whether an item stack should be tracked by checking it against configured blacklist and
 * whitelist entries, each either an item id or a "#"-prefixed item tag. isEligible calls
 * passesLists first, then applies the stackable rule only when the whitelist is empty. Parsed
 * lists are cached in static fields beside a copy of the raw config strings they came from, and
 * are reparsed whenever the config value differs.
 */
package com.bratedex.ffitemcreationtracker.util;

import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffutilities.api.Ids;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * The whitelist/blacklist filter. An item is eligible when it passes the black/whitelist AND
 * (whitelist non-empty OR the item is not stackable OR trackStackables is on).
 * If the whitelist is non-empty it fully overrides the stackable check.
 */
public final class ItemListFilter {

    /**
     * Each cache is valid only for its paired source list; a null cache forces a reparse on the
     * next read.
     */
    private static List<Entry> whitelistCache;
    private static List<Entry> blacklistCache;
    private static List<String> whitelistSource;
    private static List<String> blacklistSource;

    private ItemListFilter() {}

    /** Drop the cached parsed lists. */
    public static void invalidate() {
        whitelistCache = null;
        blacklistCache = null;
        whitelistSource = null;
        blacklistSource = null;
    }

    /** Full gate: passes both lists AND clears the whitelist/stackable override. */
    public static boolean isEligible(class_1799 stack) {
        if (!passesLists(stack)) {
            return false;
        }
        // While the server config is not loaded the stackable rule is skipped, so every stack that
        // passes the lists counts as eligible.
        List<Entry> white = whitelist();
        // no whitelist: skip stackable items unless stackables are tracked.
        return !(white.isEmpty() && ServerConfig.SPEC.isLoaded()
                && !ServerConfig.TRACK_STACKABLES.get() && stack.method_7914() > 1);
    }

    /** True when the stack passes the black/whitelist. */
    public static boolean passesLists(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }
        // The blacklist is checked first, so an item named in both lists is rejected.
        if (matches(blacklist(), stack)) {
            return false;
        }
        List<Entry> white = whitelist();
        return white.isEmpty() || matches(white, stack);
    }

    private static boolean matches(List<Entry> entries, class_1799 stack) {
        // With no registry key the id stays null, so only tag entries can match this stack.
        class_2960 id = stack.method_41409().method_40230().map(Compat::id).orElse(null);
        for (Entry entry : entries) {
            if (entry.tag != null) {
                if (stack.method_31573(entry.tag)) {
                    return true;
                }
            } else if (id != null && id.equals(entry.id)) {
                return true;
            }
        }
        return false;
    }

    private static List<Entry> whitelist() {
        // Keeping a copy lets a later config change be detected with equals; reordering entries
        // also counts as a change and triggers a reparse.
        List<String> raw = List.copyOf((Collection<String>) ServerConfig.WHITELIST.get());
        if (whitelistCache == null || !raw.equals(whitelistSource)) {
            whitelistCache = parse(raw);
            whitelistSource = raw;
        }
        return whitelistCache;
    }

    private static List<Entry> blacklist() {
        List<String> raw = List.copyOf((Collection<String>) ServerConfig.BLACKLIST.get());
        if (blacklistCache == null || !raw.equals(blacklistSource)) {
            blacklistCache = parse(raw);
            blacklistSource = raw;
        }
        return blacklistCache;
    }

    private static List<Entry> parse(List<? extends String> raw) {
        List<Entry> out = new ArrayList<>();
        if (raw == null) {
            return out;
        }
        // "#minecraft:logs" becomes a tag entry and "minecraft:stone" an id entry; blank lines and
        // strings Ids.tryParse rejects are dropped, so one bad line never empties the list.
        for (String line : raw) {
            if (line == null || line.isBlank()) {
                continue;
            }
            String s = line.trim();
            boolean tag = s.startsWith("#");
            if (tag) {
                s = s.substring(1);
            }
            class_2960 id = Ids.tryParse(s);
            if (id == null) {
                continue;
            }
            if (tag) {
                out.add(new Entry(null, class_6862.method_40092(class_7924.field_41197, id)));
            } else {
                out.add(new Entry(id, null));
            }
        }
        return out;
    }

    /**
     * Exactly one field is set; matches treats a non-null tag as a tag entry.
     */
    private record Entry(class_2960 id, class_6862<class_1792> tag) {}
}
