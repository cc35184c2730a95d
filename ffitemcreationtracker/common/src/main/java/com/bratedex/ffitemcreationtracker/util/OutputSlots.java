package com.bratedex.ffitemcreationtracker.util;

import java.util.Locale;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.FurnaceResultSlot;
import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Heuristics for "this slot click/take is a produced item, not an input".
 *
 * <p>Vanilla marks real outputs ({@link ResultSlot}, furnace results, merchant
 * results). Other menus may use differently named slot classes, so slot class
 * names containing "result", "output" or "crafted" also count, as do slots
 * that reject placing items.</p>
 */
public final class OutputSlots {

    // Probe items for mayPlace to check whether a slot rejects arbitrary items.
    private static final ItemStack PROBE_A = new ItemStack(Items.STONE);
    private static final ItemStack PROBE_B = new ItemStack(Items.PAPER);

    private OutputSlots() {
    }

    public static boolean isLikelyOutput(Slot slot, Player player) {
        if (slot == null) {
            return false;
        }
        // Uses whatever the slot holds now. An empty slot leaves only the type and name checks.
        return isLikelyOutput(slot, player, slot.getItem());
    }

    /**
     * @param taken the stack being taken from the slot; when null or empty only
     *              the slot type and class name are checked.
     */
    public static boolean isLikelyOutput(Slot slot, Player player, ItemStack taken) {
        if (slot == null || player == null) {
            return false;
        }

        // Own inventory: manual inventory moves are not crafting outputs.
        if (slot.container == player.getInventory()) {
            return false;
        }

        if (slot instanceof ResultSlot
                || slot instanceof FurnaceResultSlot
                || slot instanceof MerchantResultSlot) {
            return true;
        }

        // Locale.ROOT keeps the lowercase match independent of the default locale.
        String simple = slot.getClass().getSimpleName().toLowerCase(Locale.ROOT);
        if (simple.contains("result")
                || simple.contains("output")
                || simple.contains("crafted")) {
            return true;
        }

        // Fallback: output slots reject both the taken stack and an unrelated probe item.
        if (taken != null && !taken.isEmpty() && !slot.mayPlace(taken)) {
            // The probe always differs from the taken item, so taking stone tests paper. A slot
            // that rejects only the taken item but accepts the probe counts as an input.
            ItemStack probe = taken.is(PROBE_A.getItem()) ? PROBE_B : PROBE_A;
            return !slot.mayPlace(probe);
        }
        return false;
    }
}
