/*
 * Builds, once per JVM in a static initializer, one MinecraftServer that every tracker test
 * shares: the server and client config specs are registered and loaded from a new temporary
 * folder, the mod's data components are registered, and only then is the server built. Config
 * values and caches are static and outlive each test, so tests call resetConfigs to start from
 * defaults, and player puts a fresh player onto the shared server.
 */
package com.bratedex.ffitemcreationtracker;

import com.bratedex.ffitemcreationtracker.config.ClientConfig;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.data.ModDataComponents;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Test helper: one server with the tracker's configs loaded from a temporary folder, outside any loader. */
public final class TestGame {

    public static final MinecraftServer SERVER;

    static {
        try {
            // A new, empty folder, so no config file from another run is read.
            Path dir = Files.createTempDirectory("ffict-config");
            ConfigTracker.INSTANCE.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC, FFItemCreationTracker.MODID, null);
            ConfigTracker.INSTANCE.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, FFItemCreationTracker.MODID, null);
            // Loading follows the registration of both types, since loadConfigs works on the
            // configs the tracker already holds for that type.
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, dir);
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, dir);
        } catch (java.io.IOException e) {
            // A static initializer cannot throw a checked exception; the wrapped failure reaches
            // the first test that touches TestGame as an ExceptionInInitializerError.
            throw new IllegalStateException(e);
        }
        ModDataComponents.register((id, type) -> Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, id, type));
        SERVER = new MinecraftServer();
    }

    private TestGame() {}

    /** Puts every tracker config value back to its default and drops the caches. */
    public static void resetConfigs() {
        for (ModConfigSpec spec : new ModConfigSpec[] {ServerConfig.SPEC, ClientConfig.SPEC}) {
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) reset(value);
        }
        FFItemCreationTracker.invalidateCaches();
    }

    /**
     * The type parameter captures the value's T so that set(getDefault()) compiles; a
     * ConfigValue<?> alone would not accept the argument.
     */
    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    /** A new player in the overworld at 0, 64, 0 holding {@code held}. */
    public static ServerPlayer player(String name, GameType mode, ItemStack held) {
        // The UUID is derived from the name's bytes, so the same name gives the same UUID on every
        // call.
        ServerPlayer player = new ServerPlayer(SERVER, SERVER.getLevel(Level.OVERWORLD),
                new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name), ClientInformation.createDefault());
        SERVER.getPlayerList().placeNewPlayer(player);
        player.setGameMode(mode);
        player.setPos(0, 64, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player;
    }
}
