package com.bratedex.ffitemcreationtracker.util;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * Small static wrappers around Minecraft API calls used across the mod.
 */
public final class Compat {

    private Compat() {}

    /** OP at game-master level. */
    public static boolean isOp(CommandSourceStack source) {
        return source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    /** A registry key's namespace+path id. */
    public static Identifier id(ResourceKey<?> key) {
        return key.identifier();
    }

    /** Shift-held state from the client instance. */
    public static boolean hasShiftDown() {
        // Client-only: the Minecraft class exists only on the physical client.
        return Minecraft.getInstance().hasShiftDown();
    }

    /** The player's profile name. */
    public static String profileName(Player player) {
        return player.getGameProfile().name();
    }

    /** Lowest valid world-height Y for the level. */
    public static int minY(Level level) {
        return level.getMinY();
    }

    /** Precipitation at {@code pos} in {@code level}, from the biome at that position. */
    public static Biome.Precipitation precipitationAt(Level level, BlockPos pos) {
        // Sea level is passed so the biome can pick precipitation by height at pos.
        return level.getBiome(pos).value().getPrecipitationAt(pos, level.getSeaLevel());
    }

    /** Whether {@code level} has a moon: sky light and no fixed time. */
    public static boolean hasMoon(Level level) {
        return level.dimensionType().hasSkyLight() && !level.dimensionType().hasFixedTime();
    }

    /** Moon phase of {@code level}, floor-mod computed from day time. */
    public static int moonPhase(Level level) {
        long time = level.getDayTime();
        // Days are 24000 ticks, cycled over 8 phases: day time 200000 is day 8, phase 0. floorMod
        // keeps negative times in 0..7, so -1 is day -1, phase 7.
        return (int) (Math.floorMod(Math.floorDiv(time, 24000L), 8L));
    }
}
