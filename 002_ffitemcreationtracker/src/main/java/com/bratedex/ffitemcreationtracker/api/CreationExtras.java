package com.bratedex.ffitemcreationtracker.api;

import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.util.Compat;

import java.util.Map;
import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2902;

/**
 * Captures the opt-in "extras" recorded for {@code ffitemcreationtracker:weather},
 * {@code :depth} and {@code :position}, each gated by a server-config toggle.
 */
public final class CreationExtras {
    public static final String WEATHER = "ffitemcreationtracker:weather";
    public static final String DEPTH = "ffitemcreationtracker:depth";
    public static final String POSITION = "ffitemcreationtracker:position";

    /** Every extra key the mod captures natively (the rest are caller-supplied). */
    public static final Set<String> BUILT_IN = Set.of(WEATHER, DEPTH, POSITION);

    /** Blocks above sea level from which a position counts as {@code high}. */
    private static final int HIGH_ABOVE_SEA = 100;
    /** Blocks of cover below the surface from which an enclosed position counts as below ground. */
    private static final int UNDERGROUND_COVER = 8;
    /** Blocks above the dimension floor for the {@code deep} bucket. */
    private static final int DEEP_ABOVE_FLOOR = 64;

    private CreationExtras() {
    }

    /**
     * Adds the enabled captures for {@code player} into {@code extras}. Caller-supplied values win
     * (this never overwrites an existing key). No-op if the server config is not loaded.
     */
    static void capture(class_1657 player, Map<String, String> extras) {
        // Every toggle below is read from ServerConfig, so nothing is captured until its spec is
        // loaded. In that case the map is returned exactly as the caller passed it.
        if (!ServerConfig.SPEC.isLoaded()) {
            return;
        }
        class_1937 level = player.method_73183();
        class_2338 pos = player.method_24515();

        if (ServerConfig.RECORD_WEATHER.get()) {
            String value = weather(level, pos);
            if (value != null) {
                // putIfAbsent keeps any value the caller already put under this key. A null result
                // adds no entry at all, so the key is never present with a null value.
                extras.putIfAbsent(WEATHER, value);
            }
        }
        if (ServerConfig.RECORD_DEPTH.get()) {
            String value = depth(level, player, pos);
            if (value != null) {
                extras.putIfAbsent(DEPTH, value);
            }
        }
        if (ServerConfig.RECORD_COORDINATES.get()) {
            // Stored as "x,y,z" with no spaces, e.g. "12,-40,300". The tooltip splits this on
            // commas and expects exactly three parts.
            extras.putIfAbsent(POSITION, pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260());
        }
    }

    private static String weather(class_1937 level, class_2338 pos) {
        if (!level.method_8597().comp_642()) {
            return null; // the dimension has no sky
        }
        if (!level.method_8419()) {
            return "clear";
        }
        class_1959.class_1963 precipitation = Compat.precipitationAt(level, pos);
        // Thunder is reported only when the column's precipitation is not field_9384. Otherwise
        // the switch below handles it and maps field_9384 to "clear" through its default.
        if (level.method_8546() && precipitation != class_1959.class_1963.field_9384) {
            return "thunder";
        }
        return switch (precipitation) {
            case field_9382 -> "rain";
            case field_9383 -> "snow";
            default -> "clear"; // no precipitation in this column
        };
    }

    private static String depth(class_1937 level, class_1657 player, class_2338 pos) {
        if (level.method_8597().comp_643()) {
            return null; // a ceiling dimension — the surface/underground concept does not apply
        }
        if (player.method_5869()) {
            return "underwater";
        }
        int surfaceY = level.method_8624(class_2902.class_2903.field_13203, pos.method_10263(), pos.method_10260());
        // Example with surfaceY 70 and method_8615() 63: y 65 is enclosed but not below 62 or 59,
        // so it falls through to the last line. At y 60 it counts as underground. With a floor of
        // -64, any y below 0 is "deep".
        boolean enclosed = pos.method_10264() < surfaceY - 2;
        if (enclosed && (pos.method_10264() < surfaceY - UNDERGROUND_COVER
                || pos.method_10264() < level.method_8615() - 4)) {
            return pos.method_10264() < Compat.minY(level) + DEEP_ABOVE_FLOOR ? "deep" : "underground";
        }
        // With method_8615() 63, "high" starts at y 163. Anything lower that was not classed above
        // is "surface".
        return pos.method_10264() >= level.method_8615() + HIGH_ABOVE_SEA ? "high" : "surface";
    }
}
