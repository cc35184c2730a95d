// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.Item): an item type. Its default components (stack size,
// durability, rarity, empty enchantments, repair cost) are what a fresh stack holds.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.Util;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.*;

public class Item implements ItemLike {
    private final Properties properties;
    private Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) { this.properties = properties; }

    public Item asItem() { return this; }

    /** The default components (vanilla: a DataComponentMap); built on first use, after the registries are filled. */
    public Map<DataComponentType<?>, Object> components() {
        if (components == null) {
            Map<DataComponentType<?>, Object> map = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, properties.maxStackSize,
                    DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY, DataComponents.REPAIR_COST, 0, DataComponents.RARITY, properties.rarity));
            if (properties.maxDamage > 0) map.putAll(Map.of(DataComponents.MAX_DAMAGE, properties.maxDamage, DataComponents.DAMAGE, 0));
            // Vanilla's common item defaults also include lore and attribute modifiers, which this
            // map leaves out.
            components = Map.copyOf(map);
        }
        return components;
    }

    public String getDescriptionId() { return Util.makeDescriptionId("item", BuiltInRegistries.ITEM.getKey(this)); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {}
    public boolean isEnchantable(ItemStack stack) { return stack.getMaxStackSize() == 1 && stack.has(DataComponents.MAX_DAMAGE); }
    public void onCraftedBy(ItemStack stack, Level level, Player player) {}
    @Override public String toString() { return BuiltInRegistries.ITEM.wrapAsHolder(this).getRegisteredName(); }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;

        /**
         * Vanilla rejects an item that has durability but a stack size above 1 when its components
         * are built; here a later stacksTo call just overrides the size.
         */
        public Properties stacksTo(int maxStackSize) { this.maxStackSize = maxStackSize; return this; }
        public Properties durability(int maxDamage) { this.maxDamage = maxDamage; return stacksTo(1); }
        public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};

        /**
         * The level is ignored and the context is always EMPTY, whereas vanilla returns a context
         * that exposes the level's registries and map data when the level is not null.
         */
        static TooltipContext of(Level level) { return EMPTY; }
    }
}
