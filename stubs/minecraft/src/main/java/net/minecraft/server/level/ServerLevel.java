// Stand-in for Minecraft 1.21.1 (net.minecraft.server.level.ServerLevel): a server level. Day time and
// weather belong to the world, so setting them sets them on every level of the server (weather only shows
// where the dimension has a sky), at once (no fading).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType dimensionType) {
        super(server.registryAccess(), dimension, dimensionType, false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public List<ServerPlayer> players() { return players; }

    public void setDayTime(long time) { for (ServerLevel level : server.getAllLevels()) level.dayTime = time; }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean isRaining, boolean isThundering) {
        for (ServerLevel level : server.getAllLevels()) {
            boolean sky = level.dimensionType().hasSkyLight();
            level.rainLevel = sky && isRaining ? 1.0F : 0.0F;
            level.thunderLevel = sky && isThundering ? 1.0F : 0.0F;
        }
    }

    /** One tick of the clock: game time and day time advance. */
    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    public BlockPos getSharedSpawnPos() { return getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.ZERO); }
}
