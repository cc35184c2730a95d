// Stand-in for Minecraft 1.21.1 (net.minecraft.client.multiplayer.MultiPlayerGameMode): the local player's mode.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private GameType localPlayerMode = GameType.SURVIVAL;

    public void setLocalMode(GameType type) { this.localPlayerMode = type; }

    public GameType getPlayerMode() { return localPlayerMode; }
}
