// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.Level): a small world model. A level has its
// dimension key and type, day/game time, rain and thunder levels, a flat ground (one surface height for
// every column, what the heightmaps report), biomes (one for the level plus filled boxes) and the entities
// added to it. No blocks or chunks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = create("overworld");
    public static final ResourceKey<Level> NETHER = create("the_nether");
    public static final ResourceKey<Level> END = create("the_end");

    public final boolean isClientSide;
    private final RegistryAccess registryAccess;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    protected long dayTime;
    protected long gameTime;
    protected float rainLevel;
    protected float thunderLevel;
    private int surfaceHeight;
    private Holder<Biome> biome;
    private final List<BiomeBox> biomeBoxes = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();

    private static ResourceKey<Level> create(String name) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name));
    }

    protected Level(RegistryAccess registryAccess, ResourceKey<Level> dimension, DimensionType dimensionType, boolean isClientSide) {
        this.registryAccess = registryAccess;
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.isClientSide = isClientSide;
        this.surfaceHeight = dimensionType.hasCeiling() ? dimensionType.logicalHeight() : getSeaLevel() + 1;
        ResourceKey<Biome> start = dimension == NETHER ? Biomes.NETHER_WASTES : dimension == END ? Biomes.THE_END : Biomes.PLAINS;
        this.biome = registryAccess.<Biome>registryOrThrow(Registries.BIOME).getHolderOrThrow(start);
    }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public DimensionType dimensionType() { return dimensionType; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public MinecraftServer getServer() { return null; }
    public abstract List<? extends Player> players();

    public long getDayTime() { return dayTime; }
    public int getMoonPhase() { return dimensionType.moonPhase(getDayTime()); }

    public float getRainLevel(float partialTick) { return rainLevel; }
    public float getThunderLevel(float partialTick) { return thunderLevel * getRainLevel(partialTick); }
    public boolean isRaining() { return getRainLevel(1.0F) > 0.2F; }

    public boolean isThundering() {
        return dimensionType.hasSkyLight() && !dimensionType.hasCeiling() && getThunderLevel(1.0F) > 0.9F;
    }

    public int getSeaLevel() { return 63; }
    public int getMinBuildHeight() { return dimensionType.minY(); }
    public int getHeight() { return dimensionType.height(); }

    /** The y above the top block of the column: the ground height set with setSurfaceHeight, for every type. */
    public int getHeight(Heightmap.Types type, int x, int z) { return surfaceHeight; }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    public boolean canSeeSky(BlockPos pos) { return pos.getY() >= getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()); }

    /** Stand-in: the ground height of every column (the first free y above the ground). */
    public void setSurfaceHeight(int y) { surfaceHeight = y; }

    public Holder<Biome> getBiome(BlockPos pos) {
        for (int i = biomeBoxes.size() - 1; i >= 0; i--) if (biomeBoxes.get(i).contains(pos)) return biomeBoxes.get(i).biome;
        return biome;
    }

    /** Stand-in: the biome of the whole level (boxes filled later still win). */
    public void setBiome(Holder<Biome> biome) {
        this.biome = biome;
        biomeBoxes.clear();
    }

    /** Sets the biome inside the box between two corners, as /fillbiome does. */
    public void fillBiome(BlockPos from, BlockPos to, Holder<Biome> biome) {
        biomeBoxes.add(new BiomeBox(Math.min(from.getX(), to.getX()), Math.min(from.getY(), to.getY()), Math.min(from.getZ(), to.getZ()),
                Math.max(from.getX(), to.getX()), Math.max(from.getY(), to.getY()), Math.max(from.getZ(), to.getZ()), biome));
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    private record BiomeBox(int x1, int y1, int z1, int x2, int y2, int z2, Holder<Biome> biome) {
        boolean contains(BlockPos p) {
            return p.getX() >= x1 && p.getX() <= x2 && p.getY() >= y1 && p.getY() <= y2 && p.getZ() >= z1 && p.getZ() <= z2;
        }
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + dimension.location() + "]"; }
}
