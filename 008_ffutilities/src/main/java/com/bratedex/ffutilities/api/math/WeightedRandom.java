package com.bratedex.ffutilities.api.math;

import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.class_5819;

/**
 * Weight-driven selection primitives, using integer weights and the integer
 * random overload.
 */
public final class WeightedRandom {

    private WeightedRandom() {}

    /**
     * Selects a weighted entry from {@code items}. Negative weights clamp to zero; if every
     * weight is zero the first item is returned. At least one item is required.
     */
    public static <T> T pick(List<T> items, ToIntFunction<T> weigh, class_5819 random) {
        if (items.isEmpty()) {
            throw new IllegalArgumentException("Cannot pick a weighted entry from an empty list");
        }
        // Example: weights 3, 0 and 2 give a total of 5. Rolls 0–2 pick the first item and 3–4 the
        // third, and the zero-weight item is never chosen.
        int total = 0;
        for (T item : items) {
            total += Math.max(0, weigh.applyAsInt(item));
        }
        if (total <= 0) {
            return items.get(0);
        }
        int roll = random.method_43048(total);
        int cumulative = 0;
        for (T item : items) {
            cumulative += Math.max(0, weigh.applyAsInt(item));
            if (roll < cumulative) {
                return item;
            }
        }
        // Reached only if weigh returns different values on the two passes, since roll is always
        // below the final cumulative total.
        return items.get(items.size() - 1);
    }
}
