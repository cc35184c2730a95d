package com.bratedex.ffutilities.api.math;

import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.util.RandomSource;

/**
 * Weighted random selection over a plain list with a weight function.
 */
public final class WeightedRandom {

    private WeightedRandom() {}

    /**
     * Picks one item from {@code items}, where each item's share of the pick is proportional to
     * {@code weightFn.applyAsInt(item)} relative to the total of all weights.
     *
     * <p>Entries with a weight of {@code 0} (or below) are never picked. If every entry has a
     * non-positive weight, the first entry is returned. A negative weight is clamped to zero.
     *
     * @throws IllegalArgumentException if {@code items} is empty.
     */
    public static <T> T pick(List<T> items, ToIntFunction<T> weightFn, RandomSource random) {
        if (items.isEmpty()) {
            throw new IllegalArgumentException("Cannot pick a weighted entry from an empty list");
        }

        // Negative weights are clamped to 0 here and again in the second loop; both loops must
        // clamp the same way so that cumulative ends exactly at total.
        int total = 0;
        for (T item : items) {
            total += Math.max(0, weightFn.applyAsInt(item));
        }
        if (total <= 0) {
            return items.get(0);
        }

        // The roll lies in [0, total). With weights a = 1 and b = 3, total is 4: a roll of 0 picks
        // a, and rolls 1 to 3 pick b.
        int roll = random.nextInt(total);
        int cumulative = 0;
        for (T item : items) {
            // weightFn is called twice per item, so it must return the same value on each call.
            cumulative += Math.max(0, weightFn.applyAsInt(item));
            if (roll < cumulative) {
                return item;
            }
        }
        // Unreachable in practice: cumulative reaches `total` on the last positive-weight entry.
        return items.get(items.size() - 1);
    }
}
