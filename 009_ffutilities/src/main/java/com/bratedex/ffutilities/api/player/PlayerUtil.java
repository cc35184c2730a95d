package com.bratedex.ffutilities.api.player;

import net.minecraft.class_1657;

public final class PlayerUtil {
    private PlayerUtil() {}

    public static boolean isSurvivalLike(class_1657 player) {
        return player != null && !player.method_7337() && !player.method_7325();
    }

    public static boolean isGameplayTarget(class_1657 player, boolean enableInCreative) {
        if (player == null || player.method_7325()) return false;
        return enableInCreative || !player.method_7337();
    }
}
