// Stand-in for Minecraft 1.21.1 (net.minecraft.server.level.ServerPlayer): game mode, permission level (op or
// not), dimension changes, and the chat it receives, which goes to a message sink instead of a connection.
// Open a menu by setting containerMenu (vanilla's openMenu also only creates the menu and sets that field).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private GameType gameMode = GameType.SURVIVAL;
    private Consumer<Component> messageSink = message -> {};

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile, ClientInformation clientInformation) {
        super(level, level.getSharedSpawnPos(), 0.0F, gameProfile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override public MinecraftServer getServer() { return server; }

    public GameType getGameMode() { return gameMode; }

    public boolean setGameMode(GameType gameMode) {
        if (this.gameMode == gameMode) return false;
        this.gameMode = gameMode;
        return true;
    }

    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    @Override public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    @Override public int getPermissionLevel() { return server.getProfilePermissions(getGameProfile()); }

    /** Moves the player to {@code level} (another dimension included) at the given position. */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (serverLevel() != level) {
            serverLevel().players().remove(this);
            setLevel(level);
            level.players().add(this);
        }
        setPos(x, y, z);
    }

    /** Stand-in for the player's connection: where the chat messages sent to this player go. */
    public void setMessageSink(Consumer<Component> sink) { this.messageSink = sink; }

    @Override public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }

    public void sendSystemMessage(Component message, boolean overlay) { messageSink.accept(message); }

    @Override public boolean acceptsSuccess() { return true; }
    @Override public boolean acceptsFailure() { return true; }
    @Override public boolean shouldInformAdmins() { return true; }
}
