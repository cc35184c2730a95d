/*
 * Tests WeatherUtil, which reports the precipitation reaching a player or position from the
 * weather, the sky above and the biome. Also tests PlayerUtil, which classifies players by game
 * mode. The server, level and player are instance fields, so each test method gets fresh ones and
 * settings made in one test do not reach another.
 */
package com.bratedex.ffutilities.api.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffutilities.api.player.PlayerUtil;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.Test;

class WorldAndPlayerTest {

    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = new ServerPlayer(server, level,
            new GameProfile(UUID.randomUUID(), "Steve"), ClientInformation.createDefault());

    @Test
    void precipitationNeedsRainOpenSkyAndAWetBiome() {
        level.setSurfaceHeight(64);
        level.setBiome(level.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(Biomes.PLAINS));
        player.setPos(0.5, 64, 0.5);
        // Clear weather gives NONE even under open sky in a rainy biome.
        assertEquals(Biome.Precipitation.NONE, WeatherUtil.precipitationOn(player));
        // Rain on and thunder off for 6000 ticks, so a player standing at the surface height is
        // rained on.
        level.setWeatherParameters(0, 6000, true, false);
        assertTrue(WeatherUtil.isRainingOn(player));
        // A position below the surface height counts as covered.
        assertEquals(Biome.Precipitation.NONE, WeatherUtil.precipitationAt(level, new BlockPos(0, 50, 0))); // under a roof
        level.setSurfaceHeight(70);
        player.setPos(0.5, 60, 0.5);
        assertFalse(WeatherUtil.isRainingOn(player));
        level.setSurfaceHeight(64);
        // Snowy plains turns the same rain into snow.
        level.setBiome(level.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(Biomes.SNOWY_PLAINS));
        player.setPos(0.5, 64, 0.5);
        assertTrue(WeatherUtil.isSnowingOn(player));
        assertEquals(Biome.Precipitation.NONE, WeatherUtil.precipitationOn(null));
    }

    @Test
    void gameplayTargetsFollowGameMode() {
        player.setGameMode(GameType.SURVIVAL);
        assertTrue(PlayerUtil.isSurvivalLike(player));
        player.setGameMode(GameType.CREATIVE);
        assertFalse(PlayerUtil.isSurvivalLike(player));
        // A creative player is a gameplay target only when the second argument is true, and a
        // spectator is not one even then.
        assertFalse(PlayerUtil.isGameplayTarget(player, false));
        assertTrue(PlayerUtil.isGameplayTarget(player, true));
        player.setGameMode(GameType.SPECTATOR);
        assertFalse(PlayerUtil.isGameplayTarget(player, true));
        assertFalse(PlayerUtil.isSurvivalLike(null));
    }
}
