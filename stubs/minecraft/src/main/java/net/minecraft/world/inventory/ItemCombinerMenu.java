// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.ItemCombinerMenu): input slots, then the
// result slot (an anonymous Slot that refuses placing and hands takes to onTake), then the player's slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final Player player;
    protected final Container inputSlots;
    protected final ResultContainer resultSlots = new ResultContainer();
    private final int resultSlotIndex;

    protected ItemCombinerMenu(MenuType<?> type, int containerId, Inventory playerInventory, int inputCount) {
        super(type, containerId);
        this.player = playerInventory.player;
        this.inputSlots = new SimpleContainer(inputCount) {
            @Override
            public void setChanged() {
                super.setChanged();
                ItemCombinerMenu.this.slotsChanged(this);
            }
        };
        for (int i = 0; i < inputCount; i++) addSlot(new Slot(inputSlots, i, 27 + i * 18, 47));
        this.resultSlotIndex = inputCount;
        addSlot(new Slot(resultSlots, inputCount, 134, 47) {
            @Override
            public boolean mayPlace(ItemStack stack) { return false; }

            @Override
            public boolean mayPickup(Player player) { return ItemCombinerMenu.this.mayPickup(player, hasItem()); }

            @Override
            public void onTake(Player player, ItemStack stack) { ItemCombinerMenu.this.onTake(player, stack); }
        });
        addStandardInventorySlots(playerInventory, 8, 84);
    }

    protected abstract void onTake(Player player, ItemStack stack);

    protected abstract boolean mayPickup(Player player, boolean hasStack);

    public abstract void createResult();

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        if (container == inputSlots) createResult();
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clearContainer(player, inputSlots);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return quickMove(player, index, resultSlotIndex, resultSlotIndex + 1, 0, resultSlotIndex);
    }

    /**
     * This stub always returns true, while vanilla checks that the menu's block is still valid and
     * the player is within reach of it.
     */
    @Override public boolean stillValid(Player player) { return true; }
}
