package com.bratedex.ffitemcreationtracker.api;

import com.bratedex.ffitemcreationtracker.config.ServerConfig;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Captures the automatic built-in extras (weather, depth and coordinates) for
 * a creation being stamped.
 *
 * <p>Every extra value is a raw, untranslated token ("clear", "underground",
 * "-12,64,34"); the tooltip layer maps the token to a localized line.
 */
public final class CreationExtras {

    /** Broad weather at the moment of creation; absent on weather-less dimensions. */
    public static final String WEATHER = "ffitemcreationtracker:weather";
    /** Where the player stood relative to the open sky / ground / water. */
    public static final String DEPTH = "ffitemcreationtracker:depth";
    /** The player's block position, {@code x,y,z}. */
    public static final String POSITION = "ffitemcreationtracker:position";

    /** The extras this mod writes itself (rather than a host or addon). */
    public static final Set<String> BUILT_IN = Set.of(WEATHER, DEPTH, POSITION);

    // Depth classification thresholds (block units).
    private static final int HIGH_ABOVE_SEA = 100;       // this many blocks over sea level => "high"
    private static final int DEEP_ABOVE_FLOOR = 64;      // below the world floor + this => "deep"
    private static final int UNDERGROUND_COVER = 8;      // this many blocks below the surface => "underground"

    private CreationExtras() {
    }

    /** Adds the automatic extras per the server config toggles (no overwrite). */
    static void capture(Player player, Map<String, String> extras) {
        // Until the server config loads, nothing is added and the map is left unchanged.
        if (!ServerConfig.SPEC.isLoaded()) return;
        Level level = player.level();
        BlockPos pos = player.blockPosition();
        if (ServerConfig.RECORD_WEATHER.get()) {
            String weather = weather(level, pos);
            // putIfAbsent keeps any value the caller already supplied under these keys.
            if (weather != null) extras.putIfAbsent(WEATHER, weather);
        }
        if (ServerConfig.RECORD_DEPTH.get()) {
            String depth = depth(level, player, pos);
            if (depth != null) extras.putIfAbsent(DEPTH, depth);
        }
        if (ServerConfig.RECORD_COORDINATES.get()) {
            // This is the block position, for example "-12,64,34".
            extras.putIfAbsent(POSITION, pos.getX() + "," + pos.getY() + "," + pos.getZ());
        }
    }

    /** Broad weather at {@code pos}, or {@code null} when sky-less (no sensible token). */
    private static String weather(Level level, BlockPos pos) {
        if (!level.dimensionType().hasSkyLight()) return null; // Nether / End have no weather
        if (!level.isRaining()) return "clear";
        // Rain versus snow is decided at the player's exact block.
        Biome.Precipitation precipitation = level.getBiome(pos).value().getPrecipitationAt(pos);
        // Thunder in a biome with no precipitation is recorded as "clear".
        if (level.isThundering() && precipitation != Biome.Precipitation.NONE) return "thunder";
        return switch (precipitation) {
            case RAIN -> "rain";
            case SNOW -> "snow";
            default -> "clear"; // raining but this biome has no precipitation
        };
    }

    /**
     * The depth band for a dimension without a ceiling, or {@code null} for
     * ceiling dimensions where vertical position carries no surface meaning.
     */
    private static String depth(Level level, Player player, BlockPos pos) {
        if (level.dimensionType().hasCeiling()) return null;
        if (player.isUnderWater()) return "underwater";
        // The surface height ignores leaves, so standing under a tree canopy does not count as
        // cover.
        int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ());
        boolean underCover = pos.getY() < surfaceY - 2;
        // Take surfaceY 70 and sea level 63. Cover starts below y 68, and underground needs y
        // below 62 (the looser of 62 and 59). So y 65 is "surface", and y 60 is "underground", or
        // "deep" if it is below the world floor plus 64.
        if (underCover && (pos.getY() < surfaceY - UNDERGROUND_COVER || pos.getY() < level.getSeaLevel() - 4)) {
            return pos.getY() < level.getMinBuildHeight() + DEEP_ABOVE_FLOOR ? "deep" : "underground";
        }
        // Here this means y 163 or above at sea level 63, and it applies to any position not
        // already classed as underground.
        if (pos.getY() >= level.getSeaLevel() + HIGH_ABOVE_SEA) return "high";
        return "surface";
    }
}
