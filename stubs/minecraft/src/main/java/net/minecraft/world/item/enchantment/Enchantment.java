// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.enchantment.Enchantment): an enchantment's name, the items it
// applies to and its maximum level (vanilla's definition is much larger).
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;

public record Enchantment(Component description, TagKey<Item> supportedItems, int getMaxLevel) {
    public boolean isSupportedItem(ItemStack stack) { return stack.is(supportedItems); }
    public boolean canEnchant(ItemStack stack) { return isSupportedItem(stack); }

    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        MutableComponent name = enchantment.value().description().copy().withStyle(ChatFormatting.GRAY);
        if (level != 1 || enchantment.value().getMaxLevel() != 1) name.append(" ").append(Component.translatable("enchantment.level." + level));
        return name;
    }
}
