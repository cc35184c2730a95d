// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.AbstractFurnaceMenu): slot 0 ingredient,
// 1 fuel, 2 result (FurnaceResultSlot), 3-38 player. No smelting: the caller puts the output into slot 2.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
    public static final int INGREDIENT_SLOT = 0, FUEL_SLOT = 1, RESULT_SLOT = 2;
    private final Container container;
    protected final Level level;

    protected AbstractFurnaceMenu(MenuType<?> menuType, int containerId, Inventory playerInventory) {
        this(menuType, containerId, playerInventory, new SimpleContainer(3));
    }

    protected AbstractFurnaceMenu(MenuType<?> menuType, int containerId, Inventory playerInventory, Container container) {
        super(menuType, containerId);
        this.container = container;
        this.level = playerInventory.player.level();
        addSlot(new Slot(container, INGREDIENT_SLOT, 56, 17));
        // This is a plain Slot, so any item fits. Vanilla's fuel slot accepts only fuel and
        // buckets.
        addSlot(new Slot(container, FUEL_SLOT, 56, 53));
        addSlot(new FurnaceResultSlot(playerInventory.player, container, RESULT_SLOT, 116, 35));
        addStandardInventorySlots(playerInventory, 8, 84);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) { return quickMove(player, index, RESULT_SLOT, 3, 0, 1); }

    @Override public boolean stillValid(Player player) { return container.stillValid(player); }
}
