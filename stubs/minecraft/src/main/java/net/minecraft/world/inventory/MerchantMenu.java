// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.MerchantMenu): slots 0-1 payment, 2 result
// (MerchantResultSlot), 3-38 player. The trader gets the player as its trading player.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private final MerchantContainer tradeContainer;

    public MerchantMenu(int containerId, Inventory playerInventory, Merchant trader) {
        super(MenuType.MERCHANT, containerId);
        this.trader = trader;
        trader.setTradingPlayer(playerInventory.player);
        this.tradeContainer = new MerchantContainer(trader);
        addSlot(new Slot(tradeContainer, 0, 136, 37));
        addSlot(new Slot(tradeContainer, 1, 162, 37));
        addSlot(new MerchantResultSlot(playerInventory.player, trader, tradeContainer, 2, 220, 37));
        addStandardInventorySlots(playerInventory, 108, 84);
    }

    @Override
    public void slotsChanged(Container container) {
        tradeContainer.updateSellItem();
        super.slotsChanged(container);
    }

    public void setSelectionHint(int currentRecipeIndex) { tradeContainer.setSelectionHint(currentRecipeIndex); }

    public MerchantOffers getOffers() { return trader.getOffers(); }

    @Override
    public ItemStack quickMoveStack(Player player, int index) { return quickMove(player, index, 2, 3, 0, 0); }

    @Override
    public void removed(Player player) {
        super.removed(player);
        trader.setTradingPlayer(null);
        if (!trader.isClientSide()) {
            for (int i = 0; i < 2; i++) {
                ItemStack stack = tradeContainer.removeItemNoUpdate(i);
                // Vanilla drops the payment stacks when the player is dead or a disconnected
                // ServerPlayer, and returns them only to a ServerPlayer; this stub always returns
                // them to the inventory.
                if (!stack.isEmpty()) player.getInventory().placeItemBackInInventory(stack);
            }
        }
    }

    @Override public boolean stillValid(Player player) { return trader.getTradingPlayer() == player; }
}
