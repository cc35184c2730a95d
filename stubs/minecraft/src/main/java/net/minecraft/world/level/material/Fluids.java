// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.material.Fluids).
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Plain Fluid objects, where vanilla registers empty, water and lava fluid subclasses.
 */
public class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid());
    public static final Fluid FLOWING_WATER = register("flowing_water", new Fluid());
    public static final Fluid WATER = register("water", new Fluid());
    public static final Fluid FLOWING_LAVA = register("flowing_lava", new Fluid());
    public static final Fluid LAVA = register("lava", new Fluid());

    private static Fluid register(String name, Fluid fluid) { return Registry.register(BuiltInRegistries.FLUID, name, fluid); }
}
