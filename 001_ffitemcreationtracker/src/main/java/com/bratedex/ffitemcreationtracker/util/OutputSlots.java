package com.bratedex.ffitemcreationtracker.util;

import java.util.Locale;

import net.minecraft.class_1657;
import net.minecraft.class_1719;
import net.minecraft.class_1727;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/**
 * Output-slot discrimination used when stamping taken stacks.
 *
 * Layered heuristics because modded containers are inconsistent:
 *   1. Slot-type check — known vanilla result slot classes and their subclasses.
 *   2. Slot-class-name heuristic — modded slot classes nearly always contain
 *      "result" / "output" / "crafted".
 *   3. Behavioral fallback — a slot is an output if it rejects both the taken
 *      stack and a probe stack.
 *
 * Skips the clicker's own inventory — inventory↔hotbar shuffling is never a
 * creation event regardless of which heuristic fires.
 */
public final class OutputSlots {

    /** Two distinct probes so the probe never matches the taken item itself. */
    private static final class_1799 PROBE_A = new class_1799(class_1802.field_20391);
    private static final class_1799 PROBE_B = new class_1799(class_1802.field_8407);

    private OutputSlots() {}

    /** True if stamping should apply to this slot as-is. */
    public static boolean isLikelyOutput(class_1735 slot, class_1657 player) {
        if (slot == null) return false;
        // Uses the slot's current contents; if the click already emptied it, only checks (1) and
        // (2) can fire.
        return isLikelyOutput(slot, player, slot.method_7677());
    }

    /**
     * @param taken snapshot of {@code slot.getItem()} captured before the
     *              click mutated it. Null/empty skips the behavioral check —
     *              we have nothing to probe with — but (1) and (2) still run.
     */
    public static boolean isLikelyOutput(class_1735 slot, class_1657 player, class_1799 taken) {
        if (slot == null || player == null) return false;

        // Player's own inventory is never a creation event regardless of how the
        // slot class is shaped.
        if (slot.field_7871 == player.method_31548()) return false;

        // (1) Slot-type signal.
        if (slot instanceof class_1734) return true;
        if (slot instanceof class_1719) return true;
        if (slot instanceof class_1727) return true;

        // (2) Slot-class-name hint.
        String name = slot.getClass().getSimpleName().toLowerCase(java.util.Locale.ROOT);
        if (name.contains("result") || name.contains("output") || name.contains("crafted")) {
            return true;
        }

        // (3) Behavioral probe. Outputs return false from mayPlace, so a slot that
        // accepts the taken stack is not treated as an output.
        if (taken == null || taken.method_7960() || slot.method_7680(taken)) return false;

        // The probe's item always differs from the taken item, so the second check is not just the
        // first repeated.
        class_1799 probe = taken.method_31574(PROBE_A.method_7909()) ? PROBE_B : PROBE_A;
        // A slot counts as output only if it rejects both stacks; a filtered input that accepts
        // the probe is excluded.
        return !slot.method_7680(probe);
    }
}
