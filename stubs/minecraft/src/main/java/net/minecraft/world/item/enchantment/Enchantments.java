// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.enchantment.Enchantments): enchantment keys; bootstrap fills a
// registry with them as the vanilla data pack would.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.Item;

/**
 * Registers ten enchantments with vanilla's maximum levels, whereas vanilla registers many more.
 * Each entry here holds only a name, a supported-item tag and that level, with none of vanilla's
 * weights, costs, slots or effects.
 */
public class Enchantments {
    public static final ResourceKey<Enchantment> PROTECTION = key("protection");
    public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness");
    public static final ResourceKey<Enchantment> LOOTING = key("looting");
    public static final ResourceKey<Enchantment> EFFICIENCY = key("efficiency");
    public static final ResourceKey<Enchantment> SILK_TOUCH = key("silk_touch");
    public static final ResourceKey<Enchantment> UNBREAKING = key("unbreaking");
    public static final ResourceKey<Enchantment> FORTUNE = key("fortune");
    public static final ResourceKey<Enchantment> POWER = key("power");
    public static final ResourceKey<Enchantment> LURE = key("lure");
    public static final ResourceKey<Enchantment> MENDING = key("mending");

    private static ResourceKey<Enchantment> key(String name) { return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name)); }

    public static void bootstrap(WritableRegistry<Enchantment> registry) {
        add(registry, PROTECTION, ItemTags.ARMOR_ENCHANTABLE, 4);
        add(registry, SHARPNESS, ItemTags.WEAPON_ENCHANTABLE, 5);
        add(registry, LOOTING, ItemTags.SWORD_ENCHANTABLE, 3);
        add(registry, EFFICIENCY, ItemTags.MINING_ENCHANTABLE, 5);
        add(registry, SILK_TOUCH, ItemTags.MINING_LOOT_ENCHANTABLE, 1);
        add(registry, UNBREAKING, ItemTags.DURABILITY_ENCHANTABLE, 3);
        add(registry, FORTUNE, ItemTags.MINING_LOOT_ENCHANTABLE, 3);
        add(registry, POWER, ItemTags.BOW_ENCHANTABLE, 5);
        add(registry, LURE, ItemTags.FISHING_ENCHANTABLE, 3);
        add(registry, MENDING, ItemTags.DURABILITY_ENCHANTABLE, 1);
    }

    private static void add(WritableRegistry<Enchantment> registry, ResourceKey<Enchantment> key, TagKey<Item> supported, int maxLevel) {
        Component name = Component.translatable("enchantment." + key.location().toLanguageKey());
        registry.register(key, new Enchantment(name, supported, maxLevel), RegistrationInfo.BUILT_IN);
    }
}
