// Stand-in for Minecraft 1.21.1 (net.minecraft.server.MinecraftServer): a server with the overworld, the
// nether and the end, its biome registry, the player list with the ops, and the commands. Built in memory:
// no world folder, network or tick loop (tickServer advances the clock once).
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Lifecycle;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.dimension.DimensionType;
import org.slf4j.Logger;

public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final RegistryAccess.Frozen registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands;
    private int operatorUserPermissionLevel = 4;

    public MinecraftServer() {
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.BIOME, Lifecycle.stable());
        Biomes.bootstrap(biomes);
        RegistryAccess builtIn = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        this.registryAccess = new RegistryAccess.Frozen() {
            @SuppressWarnings("unchecked")
            public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
                return key.equals(Registries.BIOME) ? Optional.of((Registry<E>) (Registry<?>) biomes) : builtIn.registry(key);
            }
        };
        this.playerList = new PlayerList(this);
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, DimensionType.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, DimensionType.NETHER));
        levels.put(Level.END, new ServerLevel(this, Level.END, DimensionType.END));
        this.commands = new Commands(Commands.CommandSelection.DEDICATED, CommandBuildContext.simple(registryAccess));
    }

    public RegistryAccess.Frozen registryAccess() { return registryAccess; }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public String[] getPlayerNames() { return playerList.getPlayerNamesArray(); }

    public int getProfilePermissions(GameProfile profile) {
        // Every op gets the fixed level 4 here. Vanilla returns the level stored in that player's
        // op-list entry, which can be lower.
        return playerList.isOp(profile) ? operatorUserPermissionLevel : 0;
    }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        for (ServerLevel level : levels.values()) level.tickTime();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, overworld(), 4, "Server", Component.literal("Server"), this, null);
    }

    @Override public void sendSystemMessage(Component message) { LOGGER.info(message.getString()); }
    @Override public boolean acceptsSuccess() { return true; }
    @Override public boolean acceptsFailure() { return true; }
    @Override public boolean shouldInformAdmins() { return true; }
}
