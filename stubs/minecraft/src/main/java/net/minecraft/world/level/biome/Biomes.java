// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.biome.Biomes): biome keys. bootstrap fills a biome
// registry with vanilla's climate of each (has precipitation, temperature), as the built-in data pack does.
package net.minecraft.world.level.biome;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.WritableRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares only some of the vanilla biome keys, while Minecraft's Biomes declares a key for every
 * vanilla biome.
 */
public abstract class Biomes {
    private static final Map<ResourceKey<Biome>, Biome> CLIMATES = new LinkedHashMap<>();
    public static final ResourceKey<Biome> THE_VOID = key("the_void", false, 0.5F);
    public static final ResourceKey<Biome> PLAINS = key("plains", true, 0.8F);
    public static final ResourceKey<Biome> SNOWY_PLAINS = key("snowy_plains", true, 0.0F);
    public static final ResourceKey<Biome> DESERT = key("desert", false, 2.0F);
    public static final ResourceKey<Biome> SWAMP = key("swamp", true, 0.8F);
    public static final ResourceKey<Biome> FOREST = key("forest", true, 0.7F);
    public static final ResourceKey<Biome> TAIGA = key("taiga", true, 0.25F);
    public static final ResourceKey<Biome> SNOWY_TAIGA = key("snowy_taiga", true, -0.5F);
    public static final ResourceKey<Biome> SAVANNA = key("savanna", false, 2.0F);
    public static final ResourceKey<Biome> JUNGLE = key("jungle", true, 0.95F);
    public static final ResourceKey<Biome> BADLANDS = key("badlands", false, 2.0F);
    public static final ResourceKey<Biome> MEADOW = key("meadow", true, 0.5F);
    public static final ResourceKey<Biome> JAGGED_PEAKS = key("jagged_peaks", true, -0.7F);
    public static final ResourceKey<Biome> STONY_PEAKS = key("stony_peaks", true, 1.0F);
    public static final ResourceKey<Biome> RIVER = key("river", true, 0.5F);
    public static final ResourceKey<Biome> BEACH = key("beach", true, 0.8F);
    public static final ResourceKey<Biome> OCEAN = key("ocean", true, 0.5F);
    public static final ResourceKey<Biome> FROZEN_OCEAN = key("frozen_ocean", true, 0.0F);
    public static final ResourceKey<Biome> MUSHROOM_FIELDS = key("mushroom_fields", true, 0.9F);
    public static final ResourceKey<Biome> LUSH_CAVES = key("lush_caves", true, 0.5F);
    public static final ResourceKey<Biome> DEEP_DARK = key("deep_dark", true, 0.8F);
    public static final ResourceKey<Biome> NETHER_WASTES = key("nether_wastes", false, 2.0F);
    public static final ResourceKey<Biome> CRIMSON_FOREST = key("crimson_forest", false, 2.0F);
    public static final ResourceKey<Biome> SOUL_SAND_VALLEY = key("soul_sand_valley", false, 2.0F);
    public static final ResourceKey<Biome> THE_END = key("the_end", false, 0.5F);
    public static final ResourceKey<Biome> END_HIGHLANDS = key("end_highlands", false, 0.5F);

    /**
     * Minecraft's version only creates the key; this one also records a Biome carrying nothing but
     * precipitation and temperature.
     */
    private static ResourceKey<Biome> key(String name, boolean precipitation, float temperature) {
        ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
        CLIMATES.put(key, new Biome(precipitation, temperature));
        return key;
    }

    public static void bootstrap(WritableRegistry<Biome> registry) {
        // Minecraft's Biomes has no bootstrap method and only declares keys.
        CLIMATES.forEach((key, biome) -> Registry.registerForHolder(registry, key, biome));
    }
}
