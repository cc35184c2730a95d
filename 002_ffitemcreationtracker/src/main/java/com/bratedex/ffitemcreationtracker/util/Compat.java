package com.bratedex.ffitemcreationtracker.util;

import net.minecraft.class_12099;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;

/** Small helpers wrapping Minecraft API calls. */
public final class Compat {

    private Compat() {}

    /** True when the source holds operator command permissions. */
    public static boolean isOp(class_2168 source) {
        return source.method_75037().hasPermission(class_12099.field_63210);
    }

    public static class_2960 id(class_5321<?> key) {
        return key.method_29177();
    }

    public static boolean hasShiftDown() {
        return class_310.method_1551().method_74187();
    }

    /** The player's profile name as a plain string. */
    public static String profileName(class_1657 player) {
        return player.method_7334().name();
    }

    /** Lowest build height. */
    public static int minY(class_1937 level) {
        return level.method_31607();
    }

    /** Precipitation type of the biome at a position. */
    public static class_1959.class_1963 precipitationAt(class_1937 level, class_2338 pos) {
        return level.method_23753(pos).comp_349().method_48162(pos, level.method_8615());
    }

    /** True when the dimension has skylight and no ceiling. */
    public static boolean hasMoon(class_1937 level) {
        // Both flags come from the dimension type, not from the current time or weather.
        return level.method_8597().comp_642() && !level.method_8597().comp_5219();
    }

    /** 0-7 moon phase from the local day time. */
    public static int moonPhase(class_1937 level) {
        // Java's % keeps the sign, so the +8 and second %8 fold a negative day count into 0-7.
        // Example: day time 48000 gives day 2, phase 2; day time -1 gives day -1, then (-1 + 8) %
        // 8 = 7.
        return (int) (Math.floorDiv(level.method_8532(), 24000L) % 8L + 8L) % 8;
    }
}
