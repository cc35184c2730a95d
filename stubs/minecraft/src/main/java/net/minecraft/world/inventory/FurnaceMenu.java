// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.FurnaceMenu).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class FurnaceMenu extends AbstractFurnaceMenu {
    public FurnaceMenu(int containerId, Inventory playerInventory) {
        super(MenuType.FURNACE, containerId, playerInventory);
    }

    /**
     * Vanilla's form also takes the furnace's ContainerData. Here no burn or cook progress is
     * shared.
     */
    public FurnaceMenu(int containerId, Inventory playerInventory, Container furnaceContainer) {
        super(MenuType.FURNACE, containerId, playerInventory, furnaceContainer);
    }
}
