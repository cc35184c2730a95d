// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.Items): some vanilla items with their real
// stack sizes and durabilities.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class Items {
    public static final Item AIR = registerItem("air", new Item(new Item.Properties()));
    public static final Item STONE = registerItem("stone", new Item(new Item.Properties()));
    public static final Item DIRT = registerItem("dirt", new Item(new Item.Properties()));
    public static final Item COBBLESTONE = registerItem("cobblestone", new Item(new Item.Properties()));
    public static final Item OAK_PLANKS = registerItem("oak_planks", new Item(new Item.Properties()));
    public static final Item OAK_LOG = registerItem("oak_log", new Item(new Item.Properties()));
    public static final Item CRAFTING_TABLE = registerItem("crafting_table", new Item(new Item.Properties()));
    public static final Item FURNACE = registerItem("furnace", new Item(new Item.Properties()));
    public static final Item STICK = registerItem("stick", new Item(new Item.Properties()));
    public static final Item PAPER = registerItem("paper", new Item(new Item.Properties()));
    public static final Item BOOK = registerItem("book", new Item(new Item.Properties()) {
        @Override public boolean isEnchantable(ItemStack stack) { return stack.getCount() == 1; }
    });
    /**
     * Vanilla's enchanted book also starts with an empty STORED_ENCHANTMENTS component, which this
     * stub does not give it.
     */
    public static final Item ENCHANTED_BOOK = registerItem("enchanted_book", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
    public static final Item COAL = registerItem("coal", new Item(new Item.Properties()));
    public static final Item RAW_IRON = registerItem("raw_iron", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = registerItem("iron_ingot", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = registerItem("gold_ingot", new Item(new Item.Properties()));
    public static final Item COPPER_INGOT = registerItem("copper_ingot", new Item(new Item.Properties()));
    /**
     * Lacks fireResistant(), which vanilla gives the netherite ingot, sword and pickaxe.
     */
    public static final Item NETHERITE_INGOT = registerItem("netherite_ingot", new Item(new Item.Properties()));
    public static final Item DIAMOND = registerItem("diamond", new Item(new Item.Properties()));
    public static final Item EMERALD = registerItem("emerald", new Item(new Item.Properties()));
    public static final Item LAPIS_LAZULI = registerItem("lapis_lazuli", new Item(new Item.Properties()));
    public static final Item STRING = registerItem("string", new Item(new Item.Properties()));
    public static final Item LEATHER = registerItem("leather", new Item(new Item.Properties()));
    public static final Item ENDER_PEARL = registerItem("ender_pearl", new Item(new Item.Properties().stacksTo(16)));
    /**
     * No food component here, where vanilla's apple, bread and fish are edible.
     */
    public static final Item APPLE = registerItem("apple", new Item(new Item.Properties()));
    public static final Item BREAD = registerItem("bread", new Item(new Item.Properties()));
    public static final Item COD = registerItem("cod", new Item(new Item.Properties()));
    public static final Item SALMON = registerItem("salmon", new Item(new Item.Properties()));
    public static final Item TROPICAL_FISH = registerItem("tropical_fish", new Item(new Item.Properties()));
    public static final Item PUFFERFISH = registerItem("pufferfish", new Item(new Item.Properties()));
    public static final Item COOKED_COD = registerItem("cooked_cod", new Item(new Item.Properties()));
    public static final Item NAME_TAG = registerItem("name_tag", new Item(new Item.Properties()));
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = registerItem("netherite_upgrade_smithing_template", new Item(new Item.Properties()));
    /**
     * Plain items with vanilla's durabilities, but without vanilla's sword, tool, bow, rod and
     * armour classes and their attribute and tool components.
     */
    public static final Item WOODEN_SWORD = registerItem("wooden_sword", new Item(new Item.Properties().durability(59)));
    public static final Item IRON_SWORD = registerItem("iron_sword", new Item(new Item.Properties().durability(250)));
    public static final Item DIAMOND_SWORD = registerItem("diamond_sword", new Item(new Item.Properties().durability(1561)));
    public static final Item NETHERITE_SWORD = registerItem("netherite_sword", new Item(new Item.Properties().durability(2031)));
    public static final Item IRON_PICKAXE = registerItem("iron_pickaxe", new Item(new Item.Properties().durability(250)));
    public static final Item DIAMOND_PICKAXE = registerItem("diamond_pickaxe", new Item(new Item.Properties().durability(1561)));
    public static final Item NETHERITE_PICKAXE = registerItem("netherite_pickaxe", new Item(new Item.Properties().durability(2031)));
    public static final Item IRON_AXE = registerItem("iron_axe", new Item(new Item.Properties().durability(250)));
    public static final Item SHEARS = registerItem("shears", new Item(new Item.Properties().durability(238)));
    public static final Item BOW = registerItem("bow", new Item(new Item.Properties().durability(384)));
    public static final Item FISHING_ROD = registerItem("fishing_rod", new Item(new Item.Properties().durability(64)));
    public static final Item IRON_CHESTPLATE = registerItem("iron_chestplate", new Item(new Item.Properties().durability(240)));

    private static Item registerItem(String name, Item item) { return Registry.register(BuiltInRegistries.ITEM, name, item); }
}
