// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.TransientCraftingContainer): a crafting grid
// that tells its menu when it changes.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final AbstractContainerMenu menu;
    private final int width;
    private final int height;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }

    /**
     * Vanilla leaves setChanged empty and notifies the menu from setItem and removeItem.
     */
    @Override public void setChanged() { menu.slotsChanged(this); }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
}
