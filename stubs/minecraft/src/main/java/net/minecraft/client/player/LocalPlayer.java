// Stand-in for Minecraft 1.21.1 (net.minecraft.client.player.LocalPlayer): the client's own player; its game
// mode is the one of Minecraft's MultiPlayerGameMode.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.Heightmap;

public class LocalPlayer extends Player {
    protected final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile gameProfile) {
        super(level, level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.ZERO), 0.0F, gameProfile);
        this.minecraft = minecraft;
    }

    @Override public boolean isSpectator() { return minecraft.gameMode.getPlayerMode() == GameType.SPECTATOR; }

    @Override public boolean isCreative() { return minecraft.gameMode.getPlayerMode() == GameType.CREATIVE; }
}
