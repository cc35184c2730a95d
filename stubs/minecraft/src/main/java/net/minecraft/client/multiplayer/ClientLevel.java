// Stand-in for Minecraft 1.21.1 (net.minecraft.client.multiplayer.ClientLevel): the client's copy of a level.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
    private final List<Player> players = new ArrayList<>();

    public ClientLevel(RegistryAccess registryAccess, ResourceKey<Level> dimension, DimensionType dimensionType) {
        super(registryAccess, dimension, dimensionType, true);
    }

    @Override public List<Player> players() { return players; }

    public void setGameTime(long time) { this.gameTime = time; }

    public void setDayTime(long time) { this.dayTime = time; }
}
