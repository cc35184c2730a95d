package com.bratedex.ffutilities.api.player;

import net.minecraft.class_1657;

/**
 * Player gameplay-state predicates shared across mods.
 */
public final class PlayerUtil {

    private PlayerUtil() {}

    /**
     * Survival-like means not a spectator and not in Creative.
     */
    public static boolean isSurvivalLike(class_1657 player) {
        // Null counts as not survival-like. Unlike isGameplayTarget, Creative players are always
        // excluded here.
        return player != null && !player.method_68878() && !player.method_7325();
    }

    /**
     * Broader "is this a real combatant" check. Spectators are excluded
     * unconditionally. Creative players are excluded unless
     * {@code enableInCreative} is true.
     */
    public static boolean isGameplayTarget(class_1657 player, boolean enableInCreative) {
        // Spectators are rejected before the Creative flag is read, so enableInCreative never lets
        // them through.
        if (player == null || player.method_7325()) {
            return false;
        }
        return enableInCreative || !player.method_68878();
    }
}
