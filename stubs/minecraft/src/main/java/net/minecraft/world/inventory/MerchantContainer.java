// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.MerchantContainer): two payment slots and the
// result, which follows the first offer the payments satisfy.
package net.minecraft.world.inventory;

import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantContainer extends SimpleContainer {
    private final Merchant merchant;
    private MerchantOffer activeOffer;
    private int selectionHint;

    public MerchantContainer(Merchant merchant) {
        super(3);
        this.merchant = merchant;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = items.get(slot);
        if (slot == 2 && !stack.isEmpty()) return ContainerHelper.removeItem(items, slot, stack.getCount());
        ItemStack removed = ContainerHelper.removeItem(items, slot, amount);
        if (!removed.isEmpty() && slot != 2) updateSellItem();
        return removed;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        // Vanilla caps the stored count at the container's maximum stack size before updating;
        // this stub stores the stack as given.
        if (slot != 2) updateSellItem();
    }

    @Override
    public void setChanged() { updateSellItem(); }

    public void updateSellItem() {
        activeOffer = null;
        ItemStack a = items.get(0), b = items.get(1);
        if (a.isEmpty()) { a = b; b = ItemStack.EMPTY; }
        if (a.isEmpty()) {
            items.set(2, ItemStack.EMPTY);
        } else {
            MerchantOffers offers = merchant.getOffers();
            MerchantOffer offer = offers.getRecipeFor(a, b, selectionHint);
            if (offer == null || offer.isOutOfStock()) {
                activeOffer = offer;
                offer = offers.getRecipeFor(b, a, selectionHint);
            }
            if (offer != null && !offer.isOutOfStock()) {
                activeOffer = offer;
                // Vanilla also records the offer's experience for the trade screen and calls the
                // merchant's notifyTradeUpdated with the new result; this stub does neither.
                items.set(2, offer.assemble());
            } else {
                items.set(2, ItemStack.EMPTY);
            }
        }
    }

    public MerchantOffer getActiveOffer() { return activeOffer; }

    public void setSelectionHint(int currentRecipeIndex) {
        this.selectionHint = currentRecipeIndex;
        updateSellItem();
    }
}
