// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.dimension.DimensionType): the dimension
// properties the callers read. OVERWORLD/NETHER/END hold vanilla's data-pack values for the three dimensions.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;

/**
 * Vanilla's record has more fields, such as ambientLight.
 */
public record DimensionType(OptionalLong fixedTime, boolean hasSkyLight, boolean hasCeiling, boolean ultraWarm,
                            boolean natural, double coordinateScale, int minY, int height, int logicalHeight) {
    public static final DimensionType OVERWORLD =
            new DimensionType(OptionalLong.empty(), true, false, false, true, 1.0, -64, 384, 384);
    public static final DimensionType NETHER =
            new DimensionType(OptionalLong.of(18000L), false, true, true, false, 8.0, 0, 256, 128);
    public static final DimensionType END =
            new DimensionType(OptionalLong.of(6000L), false, false, false, false, 1.0, 0, 256, 256);

    public int moonPhase(long dayTime) { return (int) (dayTime / 24000L % 8L + 8L) % 8; }
}
