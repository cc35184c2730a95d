package com.bratedex.ffutilities.api.text;

/**
 * Utilities for formatting durations as short, human-readable minute/second strings.
 */
public final class TimeFormat {
	private TimeFormat() {
	}

	/**
	 * Format a duration in seconds as minutes and seconds, e.g. {@code 3m 7s} or {@code 45s}.
	 * Negative input is treated as zero. Whole minutes are rendered without a trailing
	 * {@code 0s} (for example {@code 2m} rather than {@code 2m 0s}).
	 *
	 * @param totalSeconds the duration in seconds
	 * @return a compact minute/second string
	 */
	public static String minutesSeconds(long totalSeconds) {
		long s = Math.max(0L, totalSeconds);
		long m = s / 60L;
		long rem = s % 60L;

		// Under a minute only seconds appear, so zero renders as "0s", never an empty string.
		if (m <= 0L) {
			return rem + "s";
		}
		if (rem == 0L) {
			return m + "m";
		}
		return m + "m " + rem + "s";
	}

	/**
	 * Format a duration in ticks as minutes and seconds. Like
	 * {@link #minutesSeconds(long)}, but the input is Minecraft ticks (20 ticks per second).
	 * Negative input is treated as zero.
	 *
	 * @param ticks the duration in ticks
	 * @return a compact minute/second string
	 */
	public static String ticksAsMinutesSeconds(int ticks) {
		// Integer division drops partial seconds: 1259 ticks gives 62 seconds, shown as "1m 2s".
		return minutesSeconds(Math.max(0, ticks) / 20);
	}
}
