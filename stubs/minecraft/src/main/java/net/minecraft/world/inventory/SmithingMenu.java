// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.SmithingMenu): slots 0 template, 1 base,
// 2 addition, 3 result. No recipe system: the caller puts the result into slot 3; an empty base clears it;
// taking it uses up one of each input.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SmithingMenu extends ItemCombinerMenu {
    public static final int TEMPLATE_SLOT = 0, BASE_SLOT = 1, ADDITIONAL_SLOT = 2, RESULT_SLOT = 3;

    public SmithingMenu(int containerId, Inventory playerInventory) {
        super(MenuType.SMITHING, containerId, playerInventory, 3);
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasStack) { return hasStack; }

    @Override
    protected void onTake(Player player, ItemStack stack) {
        stack.onCraftedBy(player.level(), player, stack.getCount());
        shrinkStackInSlot(0);
        shrinkStackInSlot(1);
        shrinkStackInSlot(2);
    }

    private void shrinkStackInSlot(int index) {
        ItemStack stack = inputSlots.getItem(index);
        if (!stack.isEmpty()) {
            stack.shrink(1);
            inputSlots.setItem(index, stack);
        }
    }

    @Override
    public void createResult() {
        if (inputSlots.getItem(BASE_SLOT).isEmpty()) resultSlots.setItem(0, ItemStack.EMPTY);
    }
}
