package com.bratedex.ffitemcreationtracker.api;

import com.bratedex.ffitemcreationtracker.config.ServerConfig;

import java.util.Map;
import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2902;

/**
 * Builds the extra fields that are captured automatically at the moment of creation
 * (weather, depth, coordinates). Each one can be switched off in the server config.
 * These keys land in the creation record's extras.
 */
public final class CreationExtras {
    public static final String WEATHER = "ffitemcreationtracker:weather";
    public static final String DEPTH = "ffitemcreationtracker:depth";
    public static final String POSITION = "ffitemcreationtracker:position";

    public static final Set<String> BUILT_IN = Set.of(WEATHER, DEPTH, POSITION);

    /** A player at least this many blocks above sea level counts as "high". */
    private static final int HIGH_ABOVE_SEA = 100;
    /** Within this many blocks above the lowest allowed Y counts as "deep". */
    private static final int DEEP_ABOVE_FLOOR = 64;
    /** Blocks of cover needed to consider someone underground instead of at the surface. */
    private static final int UNDERGROUND_COVER = 8;

    private CreationExtras() {}

    /** Adds the enabled built-in values. Never overwrites a key already present. */
    static void capture(class_1657 player, Map<String, String> extras) {
        // Without a loaded config the toggles cannot be read, so nothing is captured.
        if (!ServerConfig.SPEC.isLoaded()) {
            return;
        }
        class_1937 level = player.method_37908();
        class_2338 pos = player.method_24515();

        // Each value uses putIfAbsent, so a caller-supplied value under the same key is kept.
        if (ServerConfig.RECORD_WEATHER.get()) {
            String weather = weather(level, pos);
            if (weather != null) {
                extras.putIfAbsent(WEATHER, weather);
            }
        }
        if (ServerConfig.RECORD_DEPTH.get()) {
            String depth = depth(level, player, pos);
            if (depth != null) {
                extras.putIfAbsent(DEPTH, depth);
            }
        }
        if (ServerConfig.RECORD_COORDINATES.get()) {
            extras.putIfAbsent(POSITION, pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260());
        }
    }

    private static String weather(class_1937 level, class_2338 pos) {
        // Dimensions without skylight have no weather; record nothing for them.
        if (!level.method_8597().comp_642()) {
            return null;
        }
        if (!level.method_8419()) {
            return "clear";
        }
        var precipitation = level.method_23753(pos).comp_349().method_48162(pos);
        // When the precipitation here equals field_9384, this branch is skipped and the switch
        // maps it to "clear", even if the level is thundering.
        if (level.method_8546() && precipitation != class_1959.class_1963.field_9384) {
            return "thunder";
        }
        return switch (precipitation) {
            case field_9382 -> "rain";
            case field_9383 -> "snow";
            default -> "clear";
        };
    }

    private static String depth(class_1937 level, class_1657 player, class_2338 pos) {
        // Dimensions with a ceiling get no depth label.
        if (level.method_8597().comp_643()) {
            return null;
        }
        if (player.method_5869()) {
            return "underwater";
        }
        int surface = level.method_8624(class_2902.class_2903.field_13203, pos.method_10263(), pos.method_10260());
        // Example with a surface height of 70 and a sea level of 63. At Y 67 the player is
        // covered, but 67 is not below 62 or 59, so the result is "surface". At Y 61 the result is
        // "underground".
        boolean covered = pos.method_10264() < surface - 2;
        if (covered && (pos.method_10264() < surface - UNDERGROUND_COVER || pos.method_10264() < level.method_8615() - 4)) {
            // "deep" means more than 64 below... no: it means within 64 blocks of the lowest Y.
            // With a floor of -64, that is anything below Y 0.
            return pos.method_10264() < level.method_31607() + DEEP_ABOVE_FLOOR ? "deep" : "underground";
        }
        // With a sea level of 63, "high" starts at Y 163.
        return pos.method_10264() >= level.method_8615() + HIGH_ABOVE_SEA ? "high" : "surface";
    }
}
