// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.enchantment.ItemEnchantments): enchantment -> level, saved
// as {"minecraft:sharpness": 3} (ids resolve through the enchantment registry in BuiltInRegistries.REGISTRY).
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.*;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

public class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    /**
     * Always resolves ids through the built-in registry and ignores the ops, while vanilla
     * resolves data-driven enchantments through the registry lookup the ops carry.
     */
    private static final Codec<Holder<Enchantment>> HOLDER_CODEC = ResourceLocation.CODEC.comapFlatMap(
            id -> registry().getHolder(id).<DataResult<Holder<Enchantment>>>map(DataResult::success)
                    .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + Registries.ENCHANTMENT + ": " + id)),
            h -> h.unwrapKey().orElseThrow().location());
    public static final Codec<ItemEnchantments> CODEC = Codec.unboundedMap(HOLDER_CODEC, Codec.intRange(1, 255)).xmap(ItemEnchantments::new, e -> e.enchantments);
    private final Map<Holder<Enchantment>, Integer> enchantments;

    ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) { this.enchantments = Collections.unmodifiableMap(new LinkedHashMap<>(enchantments)); }

    @SuppressWarnings("unchecked")
    private static Registry<Enchantment> registry() { return (Registry<Enchantment>) BuiltInRegistries.REGISTRY.get(Registries.ENCHANTMENT.location()); }

    public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getOrDefault(enchantment, 0); }
    public Set<Holder<Enchantment>> keySet() { return enchantments.keySet(); }
    public int size() { return enchantments.size(); }
    public boolean isEmpty() { return enchantments.isEmpty(); }

    /**
     * Lists every enchantment in insertion order, while vanilla skips the lines when
     * show_in_tooltip is false and sorts them by the tooltip-order tag.
     */
    public void addToTooltip(Item.TooltipContext context, Consumer<Component> tooltip, TooltipFlag flag) {
        enchantments.forEach((h, level) -> tooltip.accept(Enchantment.getFullname(h, level)));
    }

    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments e && enchantments.equals(e.enchantments); }
    @Override public int hashCode() { return enchantments.hashCode(); }
    @Override public String toString() { return "ItemEnchantments{" + enchantments + "}"; }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> enchantments;

        public Mutable(ItemEnchantments source) { this.enchantments = new LinkedHashMap<>(source.enchantments); }

        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) enchantments.remove(enchantment);
            else enchantments.put(enchantment, Math.min(level, 255));
        }

        public void upgrade(Holder<Enchantment> enchantment, int level) { if (level > 0) enchantments.merge(enchantment, Math.min(level, 255), Integer::max); }
        public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getOrDefault(enchantment, 0); }
        public ItemEnchantments toImmutable() { return new ItemEnchantments(enchantments); }
    }
}
