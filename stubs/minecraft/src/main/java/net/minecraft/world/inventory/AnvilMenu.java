// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.AnvilMenu): slots 0 left, 1 right, 2 result.
// No repair/rename rules and no experience: the caller puts the result into slot 2; an empty left input
// clears it; taking it uses up the inputs as vanilla does.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnvilMenu extends ItemCombinerMenu {
    public static final int INPUT_SLOT = 0, ADDITIONAL_SLOT = 1, RESULT_SLOT = 2;
    private int repairItemCountCost;

    public AnvilMenu(int containerId, Inventory playerInventory) {
        super(MenuType.ANVIL, containerId, playerInventory, 2);
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasStack) { return hasStack; }

    @Override
    protected void onTake(Player player, ItemStack stack) {
        inputSlots.setItem(0, ItemStack.EMPTY);
        ItemStack right = inputSlots.getItem(1);
        if (repairItemCountCost > 0 && !right.isEmpty() && right.getCount() > repairItemCountCost) {
            right.shrink(repairItemCountCost);
            inputSlots.setItem(1, right);
        } else {
            inputSlots.setItem(1, ItemStack.EMPTY);
        }
        repairItemCountCost = 0;
    }

    @Override
    public void createResult() {
        if (inputSlots.getItem(0).isEmpty()) resultSlots.setItem(0, ItemStack.EMPTY);
    }
}
