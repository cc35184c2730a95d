// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.InventoryMenu): the player's own menu
// (0 craft result, 1-4 2x2 grid, 5-8 armour, 9-35 main, 36-44 hotbar, 45 offhand).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public static final int RESULT_SLOT = 0;
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final ResultContainer resultSlots = new ResultContainer();
    public final boolean active;
    private final Player owner;

    public InventoryMenu(Inventory playerInventory, boolean active, Player owner) {
        super(null, 0);
        this.active = active;
        this.owner = owner;
        // There is no recipe lookup here: unlike vanilla, changes to the grid never fill the
        // result slot.
        addSlot(new ResultSlot(playerInventory.player, craftSlots, resultSlots, 0, 154, 28));
        for (int i = 0; i < 2; i++)
            for (int j = 0; j < 2; j++) addSlot(new Slot(craftSlots, j + i * 2, 98 + j * 18, 18 + i * 18));
        // These are plain slots, so they accept any item, unlike vanilla's armour slots.
        for (int i = 0; i < 4; i++) addSlot(new Slot(playerInventory, 39 - i, 8, 8 + i * 18));
        addStandardInventorySlots(playerInventory, 8, 84);
        addSlot(new Slot(playerInventory, Inventory.SLOT_OFFHAND, 77, 62));
    }

    public CraftingContainer getCraftSlots() { return craftSlots; }

    @Override
    public ItemStack quickMoveStack(Player player, int index) { return quickMove(player, index, RESULT_SLOT, 9, 1, 5); }

    @Override
    public void removed(Player player) {
        super.removed(player);
        resultSlots.clearContent();
        if (!player.level().isClientSide()) clearContainer(player, craftSlots);
    }

    @Override public boolean stillValid(Player player) { return true; }
}
