package com.bratedex.ffutilities.api.tick;

import net.minecraft.class_1297;

/** Predicate wrapper around the common gameTime-modulo pattern used for per-tick throttling. */
public final class TickGate {
    private TickGate() {}

    /**
     * @return true on the tick where `gameTime % intervalTicks == 0`. Intervals below 1 are
     * treated as 1.
     */
    public static boolean every(long gameTime, int intervalTicks) {
        // Clamping to at least 1 keeps floorMod from dividing by zero; 0 or negative intervals
        // fire every tick.
        int interval = Math.max(1, intervalTicks);
        return Math.floorMod(gameTime, interval) == 0;
    }

    /**
     * Same as {@link #every(long, int)} but offsets by an integer seed so a fleet of entities
     * sharing one gameTime don't all fire on the same tick.
     */
    public static boolean everyStaggered(long gameTime, int intervalTicks, int staggerSeed) {
        int interval = Math.max(1, intervalTicks);
        // floorMod stays non-negative for negative sums. Example: gameTime 7, seed 3, interval 5
        // gives 10 mod 5 = 0, so it fires.
        return Math.floorMod(gameTime + staggerSeed, interval) == 0;
    }

    /**
     * Entity convenience: {@link #everyStaggered(long, int, int)} seeded by entity ID. Null-safe.
     */
    public static boolean everyStaggered(long gameTime, int intervalTicks, class_1297 entity) {
        // A null entity gets seed 0, which behaves exactly like every().
        int seed = entity == null ? 0 : entity.method_5628();
        return everyStaggered(gameTime, intervalTicks, seed);
    }
}
