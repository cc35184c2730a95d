// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.MenuType): the types of the menus here (markers only).
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<AnvilMenu> ANVIL = new MenuType<>();
    public static final MenuType<CraftingMenu> CRAFTING = new MenuType<>();
    public static final MenuType<EnchantmentMenu> ENCHANTMENT = new MenuType<>();
    public static final MenuType<FurnaceMenu> FURNACE = new MenuType<>();
    public static final MenuType<MerchantMenu> MERCHANT = new MenuType<>();
    public static final MenuType<SmithingMenu> SMITHING = new MenuType<>();
}
