package com.bratedex.ffutilities.api.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Utilities for resolving the precipitation (rain or snow) that currently affects a position
 * and entity.
 *
 * <p>Precipitation is computed from the world's weather, whether the position can see the sky,
 * the surface heightmap (trees and other ceiling blockers prevent precipitation) and the biome's
 * precipitation at that point.
 */
public final class WeatherUtil {
	private WeatherUtil() {
	}

	/**
	 * The precipitation affecting a position, accounting for weather, sky exposure and blockers.
	 *
	 * @param level the world
	 * @param pos   the position to sample
	 * @return the active precipitation class, or {@link Biome.Precipitation#NONE} for a calm sky,
	 *         enclosed positions, or missing input
	 */
	public static Biome.Precipitation precipitationAt(Level level, BlockPos pos) {
		// Short-circuit order keeps the null checks ahead of any level call. Without rain, nothing
		// is asked of the biome or heightmap.
		if (level == null || pos == null || !level.isRaining() || !level.canSeeSky(pos)) {
			return Biome.Precipitation.NONE;
		}

		// Even in an exposed biome our position can be shaded by a tree or similar
		// ceiling blocker, as precipitation no longer falls directly onto it.
		if (level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, pos).getY() > pos.getY()) {
			return Biome.Precipitation.NONE;
		}

		// Ask the biome which class of precipitation falls at this climate.
		return level.getBiome(pos).value().getPrecipitationAt(pos);
	}

	/**
	 * The precipitation affecting an entity, checked at the top of its bounding box first and
	 * then at its block position.
	 *
	 * @param entity the entity, or {@code null}
	 * @return the active precipitation class, or {@link Biome.Precipitation#NONE}
	 */
	public static Biome.Precipitation precipitationOn(Entity entity) {
		if (entity == null) {
			return Biome.Precipitation.NONE;
		}

		Level level = entity.level();
		// The head block is sampled first, and feet only when the head yields NONE. So either
		// point being exposed counts, and the head's biome wins when both are.
		Biome.Precipitation top = precipitationAt(level, BlockPos.containing(entity.getX(), entity.getBoundingBox().maxY, entity.getZ()));
		return top != Biome.Precipitation.NONE ? top : precipitationAt(level, entity.blockPosition());
	}

	/**
	 * Whether rain is currently falling on an entity (rather than snow).
	 *
	 * @param entity the entity, or {@code null}
	 * @return {@code true} if it is actually raining on the entity
	 */
	public static boolean isRainingOn(Entity entity) {
		// SNOW and NONE both give false, so a sheltered entity or one in a cold biome is not
		// "rained on".
		return precipitationOn(entity) == Biome.Precipitation.RAIN;
	}

	/**
	 * Whether snow is currently falling on an entity (rather than rain).
	 *
	 * @param entity the entity, or {@code null}
	 * @return {@code true} if it is actually snowing on the entity
	 */
	public static boolean isSnowingOn(Entity entity) {
		return precipitationOn(entity) == Biome.Precipitation.SNOW;
	}
}
