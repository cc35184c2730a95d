// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.CraftingMenu): the crafting table (slot 0
// result, 1-9 grid, 10-45 player). No recipe system: the caller puts the result into slot 0.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CraftingMenu extends AbstractContainerMenu {
    public static final int RESULT_SLOT = 0;
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer resultSlots = new ResultContainer();
    private final Player player;

    public CraftingMenu(int containerId, Inventory playerInventory) {
        super(MenuType.CRAFTING, containerId);
        this.player = playerInventory.player;
        addSlot(new ResultSlot(playerInventory.player, craftSlots, resultSlots, 0, 124, 35));
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++) addSlot(new Slot(craftSlots, j + i * 3, 30 + j * 18, 17 + i * 18));
        addStandardInventorySlots(playerInventory, 8, 84);
    }

    public CraftingContainer getCraftSlots() { return craftSlots; }

    @Override
    public ItemStack quickMoveStack(Player player, int index) { return quickMove(player, index, RESULT_SLOT, 10, 1, 10); }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clearContainer(player, craftSlots);
    }

    /**
     * This stub always returns true, while vanilla closes the menu once the crafting table block
     * is gone or the player is too far from it.
     */
    @Override public boolean stillValid(Player player) { return true; }
}
