package com.bratedex.ffutilities.api.text;

/**
 * Utilities for parsing text colours into ARGB ints.
 */
public final class ColorUtil {
	private ColorUtil() {
	}

	/**
	 * Parse a hex colour string into an opaque-or-translucent ARGB int, or {@code fallback} if
	 * the string is not a valid hex colour. Accepts {@code #RRGGBB}, {@code #AARRGGBB},
	 * {@code RRGGBB} and {@code AARRGGBB} (the leading {@code #} is optional).
	 *
	 * <p>A six-digit value is treated as fully opaque (alpha {@code 0xFF}); an eight-digit value
	 * uses its leading two digits as the alpha channel.
	 *
	 * @param hex      the hex colour string, or {@code null}
	 * @param fallback the colour to return when {@code hex} is missing or malformed
	 * @return the parsed ARGB colour, or {@code fallback}
	 */
	public static int parseHex(String hex, int fallback) {
		if (hex == null || hex.isBlank()) {
			return fallback;
		}

		String h = hex.trim();
		if (h.startsWith("#")) {
			h = h.substring(1);
		}

		try {
			if (h.length() == 6) {
				// Six digits always fit an int; OR-ing in 0xFF000000 makes "336699" into
				// 0xFF336699.
				return 0xFF000000 | Integer.parseInt(h, 16);
			}
			if (h.length() == 8) {
				// Integer.parseInt rejects values above 0x7FFFFFFF, so "FF336699" needs Long; the
				// cast keeps the low 32 bits, placing AA in the top byte.
				return (int) Long.parseLong(h, 16);
			}
			return fallback;
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}
}
