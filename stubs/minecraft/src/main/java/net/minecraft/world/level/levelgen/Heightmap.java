// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.levelgen.Heightmap): the heightmap types.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    private Heightmap() {}

    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES
    }
}
