package com.bratedex.ffutilities.api.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Exposed weather query surface. Centralizes the "is this position under
 * rain / snow?" check so the rain/snow predicate cannot drift between
 * callers.
 *
 * <p>The check is sky-visibility-aware: a position with rain falling but
 * sky occlusion above it (cave ceiling, block above head) returns
 * {@link Biome.Precipitation#NONE}, even when the dimension is raining at
 * large.
 */
public final class WeatherUtil {

    private WeatherUtil() {}

    /**
     * Returns the precipitation type at {@code pos} given the current
     * weather on {@code level}. Returns {@link Biome.Precipitation#NONE}
     * when the level or position is null, the level is not currently
     * raining, the position cannot see the sky, or the motion-blocking
     * heightmap at that column lies above the position (the position is
     * under a roof).
     */
    public static Biome.Precipitation precipitationAt(Level level, BlockPos pos) {
        if (level == null || pos == null) return Biome.Precipitation.NONE;
        if (!level.isRaining() || !level.canSeeSky(pos)) {
            return Biome.Precipitation.NONE;
        }
        // The heightmap Y is one above the highest motion-blocking block, so a position in that
        // block or below it counts as under a roof. For example, a top block at Y=70 gives 71:
        // Y=70 returns NONE and Y=71 continues.
        int topY = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, pos).getY();
        if (topY > pos.getY()) return Biome.Precipitation.NONE;
        Holder<Biome> biomeHolder = level.getBiome(pos);
        // Rain or snow is decided from the biome at this position and the sea level, so one biome
        // can give either.
        return biomeHolder.value().getPrecipitationAt(pos, level.getSeaLevel());
    }

    /**
     * Returns the precipitation type at the top of {@code entity}'s bounding
     * box, falling back to the entity's block position when nothing falls
     * at head height.
     */
    public static Biome.Precipitation precipitationOn(Entity entity) {
        if (entity == null) return Biome.Precipitation.NONE;
        Level level = entity.level();
        // containing floors maxY, so a box top at 65.8 is checked in block 65.
        BlockPos head = BlockPos.containing(entity.getX(), entity.getBoundingBox().maxY, entity.getZ());
        Biome.Precipitation head_p = precipitationAt(level, head);
        if (head_p != Biome.Precipitation.NONE) return head_p;
        BlockPos feet = entity.blockPosition();
        return precipitationAt(level, feet);
    }

    /**
     * Snow returns false here.
     */
    public static boolean isRainingOn(Entity entity) {
        return precipitationOn(entity) == Biome.Precipitation.RAIN;
    }

    public static boolean isSnowingOn(Entity entity) {
        return precipitationOn(entity) == Biome.Precipitation.SNOW;
    }
}
