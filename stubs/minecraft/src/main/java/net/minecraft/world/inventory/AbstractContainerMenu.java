// Stand-in for Minecraft 1.21.1 (net.minecraft.world.inventory.AbstractContainerMenu): slots, the carried
// stack and vanilla's click flow for PICKUP and QUICK_MOVE clicks (other click types are ignored).
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** Adds the 27 main and 9 hotbar slots of {@code inventory}, vanilla's layout. */
    protected void addStandardInventorySlots(Inventory inventory, int left, int top) {
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                addSlot(new Slot(inventory, col + row * 9 + 9, left + col * 18, top + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, left + col * 18, top + 58));
    }

    public Slot getSlot(int slotId) { return slots.get(slotId); }

    public boolean clickMenuButton(Player player, int id) { return false; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        doClick(slotId, button, clickType, player);
    }

    private void doClick(int slotId, int button, ClickType clickType, Player player) {
        if ((clickType != ClickType.PICKUP && clickType != ClickType.QUICK_MOVE) || (button != 0 && button != 1)) return;
        boolean primary = button == 0;
        if (clickType == ClickType.QUICK_MOVE) {
            if (slotId < 0) return;
            Slot slot = slots.get(slotId);
            if (!slot.mayPickup(player)) return;
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
        } else {
            // A negative slot id returns here, so a click outside the window does nothing with the
            // carried stack, whereas vanilla drops it for slot id -999 (the whole stack on button
            // 0, one item on button 1).
            if (slotId < 0) return;
            Slot slot = slots.get(slotId);
            ItemStack inSlot = slot.getItem();
            ItemStack held = getCarried();
            // Vanilla first lets the carried or the clicked stack override a PICKUP click (the
            // bundle behaviour); this stub goes straight to the plain pickup and place rules.
            if (inSlot.isEmpty()) {
                if (!held.isEmpty()) setCarried(slot.safeInsert(held, primary ? held.getCount() : 1));
            } else if (slot.mayPickup(player)) {
                if (held.isEmpty()) {
                    int count = primary ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                    Optional<ItemStack> taken = slot.tryRemove(count, Integer.MAX_VALUE, player);
                    taken.ifPresent(stack -> {
                        setCarried(stack);
                        slot.onTake(player, stack);
                    });
                } else if (slot.mayPlace(held)) {
                    if (ItemStack.isSameItemSameComponents(inSlot, held)) {
                        setCarried(slot.safeInsert(held, primary ? held.getCount() : 1));
                    } else if (held.getCount() <= slot.getMaxStackSize(held)) {
                        setCarried(inSlot);
                        slot.setByPlayer(held);
                    }
                } else if (ItemStack.isSameItemSameComponents(inSlot, held)) {
                    Optional<ItemStack> taken = slot.tryRemove(inSlot.getCount(), held.getMaxStackSize() - held.getCount(), player);
                    taken.ifPresent(stack -> {
                        held.grow(stack.getCount());
                        slot.onTake(player, stack);
                    });
                }
            }
            slot.setChanged();
        }
    }

    /** Closing: the carried stack goes back to the player's inventory. */
    public void removed(Player player) {
        if (player instanceof ServerPlayer && !carried.isEmpty()) {
            // Vanilla also checks whether the ServerPlayer has disconnected and drops the carried
            // stack in that case; this stub returns it to a disconnected player's inventory.
            if (player.isAlive()) player.getInventory().placeItemBackInInventory(carried);
            else player.drop(carried, false);
            carried = ItemStack.EMPTY;
        }
    }

    /** Returns the stacks left in {@code container} (a crafting grid...) to the player. */
    protected void clearContainer(Player player, Container container) {
        // Vanilla drops every stack when the player is dead or a disconnected ServerPlayer, and
        // otherwise puts stacks back only for a ServerPlayer; this stub ignores disconnection and
        // also returns items to a client-side player.
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty()) {
                if (player.isAlive()) player.getInventory().placeItemBackInInventory(stack);
                else player.drop(stack, false);
            }
        }
    }

    public void slotsChanged(Container container) {}

    public void setCarried(ItemStack stack) { this.carried = stack; }

    public ItemStack getCarried() { return carried; }

    /**
     * The shift-click move shared by the menus here: the result slot goes to the player's slots
     * [invStart, invStart + 36) last-first (then onQuickCraft), an input goes to the player's slots, a player
     * slot goes to the inputs [inputStart, inputEnd) or else between main inventory and hotbar.
     */
    protected ItemStack quickMove(Player player, int index, int resultIndex, int invStart, int inputStart, int inputEnd) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        int hotbar = invStart + 27, invEnd = invStart + 36;
        if (index == resultIndex) {
            if (!moveItemStackTo(stack, invStart, invEnd, true)) return ItemStack.EMPTY;
            slot.onQuickCraft(stack, copy);
        } else if (index >= invStart && index < invEnd) {
            if (!moveItemStackTo(stack, inputStart, inputEnd, false)
                    && !(index < hotbar ? moveItemStackTo(stack, hotbar, invEnd, false) : moveItemStackTo(stack, invStart, hotbar, false)))
                return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, invStart, invEnd, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY, copy);
        else slot.setChanged();
        if (stack.getCount() == copy.getCount()) return ItemStack.EMPTY;
        slot.onTake(player, stack);
        return copy;
    }

    /** Vanilla's merge of {@code stack} into slots [start, end), filling matching stacks first. */
    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        int i = reverseDirection ? endIndex - 1 : startIndex;
        if (stack.isStackable()) {
            while (!stack.isEmpty() && (reverseDirection ? i >= startIndex : i < endIndex)) {
                Slot slot = slots.get(i);
                ItemStack here = slot.getItem();
                if (!here.isEmpty() && ItemStack.isSameItemSameComponents(stack, here)) {
                    int total = here.getCount() + stack.getCount();
                    int max = slot.getMaxStackSize(here);
                    if (total <= max) {
                        stack.setCount(0);
                        here.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (here.getCount() < max) {
                        stack.shrink(max - here.getCount());
                        here.setCount(max);
                        slot.setChanged();
                        moved = true;
                    }
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        if (!stack.isEmpty()) {
            i = reverseDirection ? endIndex - 1 : startIndex;
            while (reverseDirection ? i >= startIndex : i < endIndex) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
                    slot.setChanged();
                    moved = true;
                    break;
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        return moved;
    }
}
