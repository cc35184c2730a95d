package com.bratedex.ffutilities.api.tick;

import net.minecraft.world.entity.Entity;

/**
 * Utility for throttling periodic logic in tick-based code.
 *
 * <p>Use this to gate work that should only run every N ticks.
 */
public final class TickGate {
	private TickGate() {}

	/**
	 * Returns true if the side effect should run on this tick.
	 *
	 * @param gameTime game time in ticks
	 * @param intervalTicks how often to run, in ticks (values less than 1 are treated as 1)
	 */
	public static boolean every(long gameTime, int intervalTicks) {
		// Clamping to 1 avoids the ArithmeticException that modulo by zero throws.
		final int interval = Math.max(1, intervalTicks);
		// Java % keeps the dividend's sign, so negative game times match only exact multiples.
		return (gameTime % interval) == 0;
	}

	/**
	 * Returns true if the side effect should run on this tick, using a per-entity offset to
	 * spread work out across ticks.
	 *
	 * @param gameTime game time in ticks
	 * @param intervalTicks how often to run, in ticks (values less than 1 are treated as 1)
	 * @param staggerSeed per-entity seed used to offset the schedule
	 */
	public static boolean everyStaggered(long gameTime, int intervalTicks, int staggerSeed) {
		final int interval = Math.max(1, intervalTicks);
		// The sum is computed as a long, so a large seed cannot overflow. With interval 20 and
		// seed 5 this fires at 15, 35, 55.
		return ((gameTime + staggerSeed) % interval) == 0;
	}

	/**
	 * Returns true if the side effect should run on this tick, using an entity's id as the
	 * stagger seed.
	 *
	 * @param gameTime game time in ticks
	 * @param intervalTicks how often to run, in ticks (values less than 1 are treated as 1)
	 * @param entity entity used to derive the stagger seed
	 */
	public static boolean everyStaggered(long gameTime, int intervalTicks, Entity entity) {
		// A null entity uses seed 0, giving the same schedule as every().
		final int seed = entity == null ? 0 : entity.getId();
		return everyStaggered(gameTime, intervalTicks, seed);
	}
}
