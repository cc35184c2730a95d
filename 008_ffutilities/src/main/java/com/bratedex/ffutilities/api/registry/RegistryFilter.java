package com.bratedex.ffutilities.api.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

/**
 * An allow/deny filter over one registry for a single gated feature: a
 * holder is allowed when it is <em>not</em> blacklisted and, if any whitelist
 * entries are configured, <em>is</em> whitelisted. An empty whitelist means
 * "no allow-list — everything not blacklisted is fair game", so whitelisting a
 * single mob confines a feature to that mob while blacklisting it excludes it.
 *
 * <p>Both lists are plain config-string lists parsed by {@link RegistryMatcher},
 * so {@code "#minecraft:raider"} or {@code "mymod:*"} work in either list.
 */
public final class RegistryFilter<T> {

    private final List<RegistryMatcher<T>> whitelist;
    private final List<RegistryMatcher<T>> blacklist;

    private RegistryFilter(List<RegistryMatcher<T>> whitelist, List<RegistryMatcher<T>> blacklist) {
        this.whitelist = whitelist;
        this.blacklist = blacklist;
    }

    /**
     * Malformed lines in either list are dropped while parsing. A whitelist made only of bad
     * entries therefore ends up empty and allows everything not blacklisted.
     */
    public static <T> RegistryFilter<T> of(
            class_5321<? extends class_2378<T>> registry,
            List<? extends String> whitelist,
            List<? extends String> blacklist) {
        return new RegistryFilter<>(parse(registry, whitelist), parse(registry, blacklist));
    }

    /** A filter that allows everything (empty whitelist, empty blacklist). */
    public static <T> RegistryFilter<T> allowAll() {
        return new RegistryFilter<>(List.of(), List.of());
    }

    /**
     * A null holder is never allowed, even by allowAll().
     */
    public boolean allows(class_6880<T> holder) {
        if (holder == null) {
            return false;
        }
        // The blacklist is checked first, so a holder matched by both lists is denied.
        for (RegistryMatcher<T> m : blacklist) {
            if (m.matches(holder)) {
                return false;
            }
        }
        if (whitelist.isEmpty()) {
            return true;
        }
        for (RegistryMatcher<T> m : whitelist) {
            if (m.matches(holder)) {
                return true;
            }
        }
        return false;
    }

    /** True when at least one whitelist entry is configured. */
    public boolean hasWhitelist() {
        return !whitelist.isEmpty();
    }

    private static <T> List<RegistryMatcher<T>> parse(
            class_5321<? extends class_2378<T>> registry, List<? extends String> raw) {
        List<RegistryMatcher<T>> out = new ArrayList<>();
        if (raw != null) {
            for (String line : raw) {
                RegistryMatcher<T> m = RegistryMatcher.parse(registry, line);
                if (m != null) {
                    out.add(m);
                }
            }
        }
        // Immutable copy, so a filter's lists cannot change after construction.
        return List.copyOf(out);
    }
}
