// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.block.Blocks): some vanilla blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Each is a plain Block, while vanilla builds most of these with properties or subclasses, such as
 * its liquid and furnace blocks.
 */
public class Blocks {
    public static final Block AIR = register("air", new Block());
    public static final Block STONE = register("stone", new Block());
    public static final Block GRASS_BLOCK = register("grass_block", new Block());
    public static final Block DIRT = register("dirt", new Block());
    public static final Block COBBLESTONE = register("cobblestone", new Block());
    public static final Block OAK_LOG = register("oak_log", new Block());
    public static final Block OAK_LEAVES = register("oak_leaves", new Block());
    public static final Block BEDROCK = register("bedrock", new Block());
    public static final Block WATER = register("water", new Block());
    public static final Block LAVA = register("lava", new Block());
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block());
    public static final Block FURNACE = register("furnace", new Block());

    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, name, block); }
}
