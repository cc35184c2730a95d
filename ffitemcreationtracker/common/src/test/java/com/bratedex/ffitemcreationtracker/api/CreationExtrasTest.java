/*
 * Checks what CreationExtras.capture writes into an extras map for a player: a weather word, a
 * depth band and, only when coordinate recording is on, the block position. Each test starts from
 * default configs in an overworld set to clear weather, surface height 64 and the plains biome,
 * with a new survival player. The capture helper then moves that player to x 3, z -7 at the
 * requested height.
 */
package com.bratedex.ffitemcreationtracker.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bratedex.ffitemcreationtracker.TestGame;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CreationExtrasTest {

    private ServerLevel overworld;
    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        TestGame.resetConfigs();
        overworld = TestGame.SERVER.getLevel(Level.OVERWORLD);
        // The last two flags turn rain and thunder on, as the weather test shows with (0, 6000,
        // true, false) for rain and true, true for thunder.
        overworld.setWeatherParameters(6000, 0, false, false);
        overworld.setSurfaceHeight(64);
        biome(Biomes.PLAINS);
        player = TestGame.player("Steve", GameType.SURVIVAL, ItemStack.EMPTY);
    }

    private void biome(ResourceKey<Biome> key) {
        overworld.setBiome(overworld.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(key));
    }

    private Map<String, String> capture(double y) {
        player.setPos(3, y, -7);
        Map<String, String> extras = new HashMap<>();
        CreationExtras.capture(player, extras);
        return extras;
    }

    @Test
    void weatherFollowsRainThunderAndBiome() {
        // Rain reads as snow in snowy plains and as clear in the desert, where even thunder stays
        // clear; thunder shows only once the biome is back to plains.
        assertEquals("clear", capture(64).get(CreationExtras.WEATHER));
        overworld.setWeatherParameters(0, 6000, true, false);
        assertEquals("rain", capture(64).get(CreationExtras.WEATHER));
        biome(Biomes.SNOWY_PLAINS);
        assertEquals("snow", capture(64).get(CreationExtras.WEATHER));
        biome(Biomes.DESERT);
        assertEquals("clear", capture(64).get(CreationExtras.WEATHER));
        overworld.setWeatherParameters(0, 6000, true, true);
        assertEquals("clear", capture(64).get(CreationExtras.WEATHER));
        biome(Biomes.PLAINS);
        assertEquals("thunder", capture(64).get(CreationExtras.WEATHER));
    }

    @Test
    void depthBandsFromSurfaceSeaLevelAndFloor() {
        // With the surface at 64, height 60 still counts as surface and 50 as underground; -10 is
        // deep and 163 is high, and being under water wins over height.
        assertEquals("surface", capture(64).get(CreationExtras.DEPTH));
        assertEquals("surface", capture(60).get(CreationExtras.DEPTH));
        assertEquals("underground", capture(50).get(CreationExtras.DEPTH));
        assertEquals("deep", capture(-10).get(CreationExtras.DEPTH));
        assertEquals("high", capture(163).get(CreationExtras.DEPTH));
        player.setUnderWater(true);
        assertEquals("underwater", capture(50).get(CreationExtras.DEPTH));
    }

    @Test
    void skyAndCeilinglessDimensionsAndToggles() {
        assertNull(capture(64).get(CreationExtras.POSITION));
        ServerConfig.RECORD_COORDINATES.set(true);
        assertEquals("3,70,-7", capture(70).get(CreationExtras.POSITION));

        // The nether gets neither a weather key nor a depth key, not even an empty one.
        player.teleportTo(TestGame.SERVER.getLevel(Level.NETHER), 0, 40, 0, 0, 0);
        Map<String, String> nether = capture(40);
        assertFalse(nether.containsKey(CreationExtras.WEATHER));
        assertFalse(nether.containsKey(CreationExtras.DEPTH));

        // RECORD_COORDINATES is still on from earlier in this test, since configs are reset only
        // before each test, so the position alone remains.
        ServerConfig.RECORD_WEATHER.set(false);
        ServerConfig.RECORD_DEPTH.set(false);
        player.teleportTo(overworld, 0, 64, 0, 0, 0);
        assertEquals(Map.of(CreationExtras.POSITION, "3,64,-7"), capture(64));
    }
}
