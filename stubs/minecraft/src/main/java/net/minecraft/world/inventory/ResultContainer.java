// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.ResultContainer): the one-stack result holder;
// like vanilla it ignores the slot index and removeItem takes the whole stack.
package net.minecraft.world.inventory;

import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class ResultContainer extends SimpleContainer {
    public ResultContainer() { super(1); }

    @Override public ItemStack getItem(int slot) { return items.get(0); }
    @Override public ItemStack removeItem(int slot, int amount) { return ContainerHelper.takeItem(items, 0); }
    @Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, 0); }
    @Override public void setItem(int slot, ItemStack stack) { items.set(0, stack); }
}
