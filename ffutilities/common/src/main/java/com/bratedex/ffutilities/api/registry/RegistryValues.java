package com.bratedex.ffutilities.api.registry;

import com.bratedex.ffutilities.api.config.KeyedEntries;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/**
 * An override map over a registry, parsed from {@code pattern<sep>value} lines.
 *
 * <p>Lookups use the <b>specific-wins</b> rule: the matching entry with the
 * highest {@link RegistryMatcher#specificity()} answers (exact id &gt; tag &gt; namespace),
 * so {@code minecraft:iron_block = 9} beats {@code #c:storage_blocks = 6} regardless of
 * line order. Among equally specific matches, the earliest line wins.
 */
public final class RegistryValues<T, V> {

    private record Entry<T, V>(RegistryMatcher<T> matcher, V value) {}

    private final List<Entry<T, V>> entries;

    private RegistryValues(List<Entry<T, V>> entries) {
        this.entries = entries;
    }

    /**
     * Parses {@code pattern<sep>value} lines. {@code valueParser} may throw or return
     * {@code null} on bad input — those lines are skipped.
     */
    public static <T, V> RegistryValues<T, V> parse(ResourceKey<? extends Registry<T>> registry,
            List<? extends String> raw, char separator, Function<String, V> valueParser) {
        List<Entry<T, V>> out = new ArrayList<>();
        if (raw != null) {
            for (String line : raw) {
                KeyedEntries.Entry split = KeyedEntries.split(line, separator);
                // A line with no separator, an empty key or an empty value splits to null and is
                // skipped.
                if (split == null) continue;
                RegistryMatcher<T> matcher = RegistryMatcher.parse(registry, split.key());
                if (matcher == null) continue;
                V value;
                try {
                    value = valueParser.apply(split.value());
                } catch (RuntimeException e) {
                    value = null;
                }
                if (value != null) out.add(new Entry<>(matcher, value));
            }
        }
        // The entries are copied into an unmodifiable list in line order; get relies on that order
        // for ties.
        return new RegistryValues<>(List.copyOf(out));
    }

    /** The value of the most specific matching entry, if any. */
    public Optional<V> get(Holder<T> holder) {
        Entry<T, V> best = null;
        for (Entry<T, V> e : entries) {
            // An entry no more specific than the current best is skipped without calling matches,
            // so the earliest of equally specific lines wins. With "#minecraft:swords=5" ahead of
            // "#minecraft:swords=6", an iron sword gets 5.
            if (best != null && e.matcher.specificity() <= best.matcher.specificity()) continue;
            if (e.matcher.matches(holder)) best = e;
        }
        return best == null ? Optional.empty() : Optional.of(best.value);
    }

    public V getOrDefault(Holder<T> holder, V fallback) {
        return get(holder).orElse(fallback);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }
}
