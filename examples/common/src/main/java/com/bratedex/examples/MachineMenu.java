// The host's part of the example (not part of the mods): a modded machine, as another mod would add one. Its
// menu has an input slot, an output slot of the machine's own Slot class (no vanilla result slot) and the
// player's inventory.
package com.bratedex.examples;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class MachineMenu extends AbstractContainerMenu {
    public static final int INPUT_SLOT = 0, OUTPUT_SLOT = 1;

    public MachineMenu(int containerId, Inventory playerInventory) {
        super(null, containerId); // not registered: no menu type
        SimpleContainer machine = new SimpleContainer(2);
        addSlot(new Slot(machine, INPUT_SLOT, 56, 35));
        addSlot(new MachineOutputSlot(machine, OUTPUT_SLOT, 116, 35));
        addStandardInventorySlots(playerInventory, 8, 84);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    @Override
    public boolean stillValid(Player player) { return true; }

    /** The machine's output: the player can take from it but never place into it. */
    public static final class MachineOutputSlot extends Slot {
        MachineOutputSlot(SimpleContainer container, int slot, int x, int y) { super(container, slot, x, y); }

        @Override
        public boolean mayPlace(ItemStack stack) { return false; }
    }
}
