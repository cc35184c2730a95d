package com.bratedex.ffutilities.api.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/**
 * A whitelist/blacklist of {@link RegistryMatcher}s for one registry, folded into one
 * reusable object.
 *
 * <p>A {@link Holder} is allowed when it matches no blacklist entry and — if a whitelist is
 * configured — matches at least one whitelist entry. An empty whitelist means "everything not
 * blacklisted".
 */
public final class RegistryFilter<T> {

    private final List<RegistryMatcher<T>> whitelist;
    private final List<RegistryMatcher<T>> blacklist;

    private RegistryFilter(List<RegistryMatcher<T>> whitelist, List<RegistryMatcher<T>> blacklist) {
        this.whitelist = whitelist;
        this.blacklist = blacklist;
    }

    /** Builds a filter from raw config strings; malformed entries are skipped. */
    public static <T> RegistryFilter<T> of(ResourceKey<? extends Registry<T>> registry,
            List<? extends String> whitelist, List<? extends String> blacklist) {
        return new RegistryFilter<>(parse(registry, whitelist), parse(registry, blacklist));
    }

    /** A filter that permits every entry. */
    public static <T> RegistryFilter<T> allowAll() {
        return new RegistryFilter<>(List.of(), List.of());
    }

    public boolean allows(Holder<T> holder) {
        // A null holder is always rejected, even when both lists are empty.
        if (holder == null) return false;

        // The blacklist is checked first, so it wins: a diamond sword stays rejected even when it
        // also matches a whitelisted #minecraft:swords.
        for (RegistryMatcher<T> m : blacklist) if (m.matches(holder)) return false;
        // If every whitelist line was malformed, the whitelist ends up empty and the filter admits
        // everything not blacklisted.
        if (whitelist.isEmpty()) return true;
        for (RegistryMatcher<T> m : whitelist) if (m.matches(holder)) return true;
        return false;
    }

    /** True when a whitelist is configured. */
    public boolean hasWhitelist() {
        return !whitelist.isEmpty();
    }

    private static <T> List<RegistryMatcher<T>> parse(ResourceKey<? extends Registry<T>> registry,
            List<? extends String> raw) {
        List<RegistryMatcher<T>> out = new ArrayList<>();
        if (raw != null) {
            for (String line : raw) {
                RegistryMatcher<T> m = RegistryMatcher.parse(registry, line);
                // Lines that RegistryMatcher.parse cannot read come back as null and are dropped
                // here.
                if (m != null) out.add(m);
            }
        }
        // List.copyOf makes the list unmodifiable, so the filter cannot change after it is built.
        return List.copyOf(out);
    }
}
