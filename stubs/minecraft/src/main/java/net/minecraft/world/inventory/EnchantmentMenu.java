// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.EnchantmentMenu): slot 0 the item, slot 1
// lapis, 2-37 player. Button id (0-2) costs id+1 lapis (free in creative) and enchants an enchantable item
// with one enchantment that supports it, at level min(id+1, max): picked from the level's enchantment
// registry by the player's enchantment seed (no bookshelves, experience or enchantability roll).
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

public class EnchantmentMenu extends AbstractContainerMenu {
    private final Container enchantSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            super.setChanged();
            EnchantmentMenu.this.slotsChanged(this);
        }
    };

    public EnchantmentMenu(int containerId, Inventory playerInventory) {
        super(MenuType.ENCHANTMENT, containerId);
        addSlot(new Slot(enchantSlots, 0, 15, 47) {
            @Override public int getMaxStackSize() { return 1; }
        });
        addSlot(new Slot(enchantSlots, 1, 35, 47) {
            @Override public boolean mayPlace(ItemStack stack) { return stack.is(Items.LAPIS_LAZULI); }
        });
        addStandardInventorySlots(playerInventory, 8, 84);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id > 2) return false;
        ItemStack item = enchantSlots.getItem(0);
        ItemStack lapis = enchantSlots.getItem(1);
        int cost = id + 1;
        if ((lapis.isEmpty() || lapis.getCount() < cost) && !player.hasInfiniteMaterials()) return false;
        if (item.isEmpty() || !item.isEnchantable()) return false;
        Registry<Enchantment> registry = player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        List<Holder.Reference<Enchantment>> options = registry.holders().filter(h -> h.value().canEnchant(item)).toList();
        if (options.isEmpty()) return false;
        Holder.Reference<Enchantment> chosen = options.get(Math.floorMod(player.getEnchantmentSeed() + id, options.size()));
        item.enchant(chosen, Math.min(cost, chosen.value().getMaxLevel()));
        player.onEnchantmentPerformed(item, cost);
        if (!player.hasInfiniteMaterials()) {
            lapis.shrink(cost);
            if (lapis.isEmpty()) enchantSlots.setItem(1, ItemStack.EMPTY);
        }
        enchantSlots.setChanged();
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index >= 2 && getSlot(index).getItem().is(Items.LAPIS_LAZULI)) return quickMove(player, index, -1, 2, 1, 2);
        // Vanilla sends slots 0 and 1 into the player's slots from the last one backwards. It does
        // not move player items between main inventory and hotbar here, and moves only one item
        // into an empty slot 0.
        return quickMove(player, index, -1, 2, 0, 1);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clearContainer(player, enchantSlots);
    }

    /**
     * This stub always returns true, while vanilla checks that the enchanting table block is still
     * there and within reach.
     */
    @Override public boolean stillValid(Player player) { return true; }
}
