/*
 * Works out which precipitation falls at a block or on an entity, and returns field_9384 whenever
 * the spot is not exposed to the weather. The two boolean helpers compare the entity result
 * against a single value each.
 */
package com.bratedex.ffutilities.api.world;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2902;

public final class WeatherUtil {
    private WeatherUtil() {}

    public static class_1959.class_1963 precipitationAt(class_1937 level, class_2338 pos) {
        if (level == null || pos == null || !level.method_8419() || !level.method_8311(pos))
            return class_1959.class_1963.field_9384;
        // A heightmap top above pos means the spot is covered: a top Y of 70 over a pos Y of 64
        // gives field_9384.
        if (level.method_8598(class_2902.class_2903.field_13197, pos).method_10264() > pos.method_10264())
            return class_1959.class_1963.field_9384;

        return level.method_23753(pos).comp_349().method_48162(pos);
    }

    public static class_1959.class_1963 precipitationOn(class_1297 entity) {
        if (entity == null) return class_1959.class_1963.field_9384;
        class_1937 level = entity.method_37908();
        class_1959.class_1963 top = precipitationAt(level,
                class_2338.method_49637(entity.method_23317(), entity.method_5829().field_1325, entity.method_23321()));
        // The point at the top of the bounding box is tried first, and the block position is used
        // only when that point gives field_9384.
        return top != class_1959.class_1963.field_9384 ? top : precipitationAt(level, entity.method_24515());
    }

    public static boolean isRainingOn(class_1297 entity) {
        return precipitationOn(entity) == class_1959.class_1963.field_9382;
    }

    public static boolean isSnowingOn(class_1297 entity) {
        return precipitationOn(entity) == class_1959.class_1963.field_9383;
    }
}
