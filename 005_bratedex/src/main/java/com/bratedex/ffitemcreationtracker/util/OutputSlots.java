package com.bratedex.ffitemcreationtracker.util;

import java.util.Locale;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.FurnaceResultSlot;
import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Heuristics for recognizing container result/output slots at take-time.
 */
public final class OutputSlots {

    private OutputSlots() {
    }

    /**
     * True when {@code slot} plausibly holds a result about to be taken. Uses
     * {@code slot.getItem()} as the taken stack — prefer {@link #isLikelyOutput(Slot, Player, ItemStack)}
     * when the take-time stack is known.
     */
    public static boolean isLikelyOutput(final Slot slot, final Player player) {
        if (slot == null) return false;
        return isLikelyOutput(slot, player, slot.getItem());
    }

    /**
     * True when {@code slot} plausibly holds a result about to be taken, using {@code taken} as
     * the take-time stack.
     */
    public static boolean isLikelyOutput(final Slot slot, final Player player, final ItemStack taken) {
        if (slot == null || player == null) return false;
        // Slots backed by the player's own inventory are never outputs, even if their class name
        // or placement rule would match below.
        if (slot.container == player.getInventory()) return false;

        // Vanilla result slots are always outputs.
        if (slot instanceof ResultSlot
                || slot instanceof FurnaceResultSlot
                || slot instanceof MerchantResultSlot) {
            return true;
        }

        // Matches other slot classes by name, e.g. one named MachineOutputSlot. Locale.ROOT keeps
        // the lowercasing independent of the system locale.
        String simple = slot.getClass().getSimpleName().toLowerCase(Locale.ROOT);
        if (simple.contains("result") || simple.contains("output") || simple.contains("crafted")) {
            return true;
        }

        // Any other slot that does not accept the taken stack is treated as an output.
        if (taken != null && !taken.isEmpty() && !slot.mayPlace(taken)) {
            return true;
        }
        // A null or empty taken stack cannot be tested with mayPlace, so such slots are not
        // outputs.
        return false;
    }
}
