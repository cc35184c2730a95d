package com.bratedex.ffutilities.api.registry;

import com.bratedex.ffutilities.api.config.KeyedEntries;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

/**
 * An ordered table of config entries {@code "<selector>=<value>"} where the
 * selector is any {@link RegistryMatcher} (id / tag / namespace wildcard) and
 * the value is parsed once into a typed {@code V}. Lookup returns the value of
 * the most-specific matching entry — exact id beats tag beats namespace, with
 * first-wins among equals — so a mod can write
 * {@code "#minecraft:trail_ruins=0.02", "minecraft:trial_spawner=0.01"} and have
 * the tag apply but the exact entry win.
 */
public final class RegistryValues<T, V> {

    private record Entry<T, V>(RegistryMatcher<T> matcher, V value) {}

    private final List<Entry<T, V>> entries;

    private RegistryValues(List<Entry<T, V>> entries) {
        this.entries = entries;
    }

    /**
     * Parses {@code raw} lines using {@code separator} for {@code "<selector><sep><value>"}.
     * Lines whose selector is malformed, or whose value {@code valueParser}
     * rejects (returns {@code null} or throws), are skipped.
     */
    public static <T, V> RegistryValues<T, V> parse(
            class_5321<? extends class_2378<T>> registry,
            List<? extends String> raw,
            char separator,
            Function<String, V> valueParser) {
        List<Entry<T, V>> out = new ArrayList<>();
        if (raw != null) {
            for (String line : raw) {
                KeyedEntries.Entry split = KeyedEntries.split(line, separator);
                if (split == null) {
                    continue;
                }
                RegistryMatcher<T> matcher = RegistryMatcher.parse(registry, split.key());
                if (matcher == null) {
                    continue;
                }
                V value;
                // A parser exception counts as rejection, like a null result. Errors that are not
                // RuntimeExceptions still propagate.
                try {
                    value = valueParser.apply(split.value());
                } catch (RuntimeException ignored) {
                    value = null;
                }
                if (value == null) {
                    continue;
                }
                out.add(new Entry<>(matcher, value));
            }
        }
        // Immutable copy that keeps line order, since order decides ties in get.
        return new RegistryValues<>(List.copyOf(out));
    }

    /**
     * The value of the most-specific entry matching {@code holder}, or empty when
     * none matches. First-wins among equal specificity.
     */
    public Optional<V> get(class_6880<T> holder) {
        // Example: entries "#tag=0.02" then "id=0.01", and a holder matching both. The tag is
        // taken first, then the exact id replaces it because 2 > 1. A later tag that also matches
        // cannot replace an earlier tag, which keeps first-wins.
        Entry<T, V> best = null;
        for (Entry<T, V> e : entries) {
            // Specificity is compared before matches(), so entries that cannot beat the current
            // best skip the match test.
            if (best == null || e.matcher.specificity() > best.matcher.specificity()) {
                if (e.matcher.matches(holder)) {
                    best = e;
                }
            }
        }
        return best == null ? Optional.empty() : Optional.of(best.value);
    }

    /** The matching value, or {@code fallback} when no entry matches. */
    public V getOrDefault(class_6880<T> holder, V fallback) {
        return get(holder).orElse(fallback);
    }

    /** True when no entries were configured. */
    public boolean isEmpty() {
        return entries.isEmpty();
    }
}
