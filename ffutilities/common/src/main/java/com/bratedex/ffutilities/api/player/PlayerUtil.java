/*
 * Null-safe static checks on a player's game mode; a null player always yields false.
 */
package com.bratedex.ffutilities.api.player;

import net.minecraft.world.entity.player.Player;

public final class PlayerUtil {
    private PlayerUtil() {}

    public static boolean isSurvivalLike(Player player) {
        return player != null && !player.isCreative() && !player.isSpectator();
    }

    public static boolean isGameplayTarget(Player player, boolean enableInCreative) {
        if (player == null || player.isSpectator()) return false;
        // Spectators already returned false, so creative players pass only when enableInCreative
        // is set.
        return enableInCreative || !player.isCreative();
    }
}
