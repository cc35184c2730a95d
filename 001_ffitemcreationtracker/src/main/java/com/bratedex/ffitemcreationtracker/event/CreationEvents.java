/*
 * Maps crafting, smelting, anvil, enchanting, fishing and output-slot events to a CreationSource,
 * then passes each stack to ItemCreationAPI.tryStamp. The outcome is logged when ServerConfig
 * enables debug logging. An output slot can be seen twice: once by stampOutputSlot and again when
 * its stack is taken. The static pendingHandledSlot links the two calls so that the take straight
 * after a stamp is skipped, and clearPendingStamp resets it.
 */
package com.bratedex.ffitemcreationtracker.event;

import com.bratedex.ffitemcreationtracker.FFItemCreationTracker;
import com.bratedex.ffitemcreationtracker.api.ItemCreationAPI;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.data.CreationSource;
import com.bratedex.ffitemcreationtracker.util.OutputSlots;
import com.bratedex.ffutilities.api.log.DebugLog;

import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_4862;
import net.minecraft.class_7923;

/** Routes item-creation events to {@link ItemCreationAPI} stamping. */
public final class CreationEvents {
    /** Slot already stamped by {@link #stampOutputSlot}, so the following take of it is skipped. */
    private static class_1735 pendingHandledSlot;

    private CreationEvents() {
    }

    public static void onCrafted(class_1657 player, class_1799 stack) {
        stamp(player, stack, CreationSource.CRAFTED);
    }

    public static void onSmelted(class_1657 player, class_1799 stack) {
        stamp(player, stack, CreationSource.SMELTED);
    }

    public static void onAnvil(class_1657 player, class_1799 stack) {
        stamp(player, stack, CreationSource.ANVIL);
    }

    public static void onEnchanted(class_1657 player, class_1799 stack) {
        stamp(player, stack, CreationSource.ENCHANTED);
    }

    /**
     * A null drop list is ignored; otherwise each drop is stamped separately with FISHED.
     */
    public static void onFished(class_1657 player, Iterable<class_1799> drops) {
        if (drops == null) {
            return;
        }

        for (class_1799 drop : drops) {
            stamp(player, drop, CreationSource.FISHED);
        }
    }

    /**
     * Only non-empty stacks in slots that OutputSlots judges to be outputs get stamped. The slot
     * is then remembered so that stampTaken for the same slot does not stamp again.
     */
    public static void stampOutputSlot(class_1657 player, class_1735 slot) {
        if (slot == null) {
            return;
        }
        class_1799 stack = slot.method_7677();
        if (stack.method_7960() || !OutputSlots.isLikelyOutput(slot, player, stack)) {
            return;
        }

        stamp(player, stack, sourceForMenu(player));
        pendingHandledSlot = slot;
    }

    /**
     * Returns early for a null player or when method_8608 on the player's world is true. A take
     * from the remembered slot only clears the marker, so just one take after stampOutputSlot is
     * skipped.
     */
    public static void stampTaken(class_1657 player, class_1799 stack, class_1735 slot) {
        if (player == null || player.method_37908().method_8608()) {
            return;
        }
        if (slot != null && slot == pendingHandledSlot) {
            pendingHandledSlot = null;
            return;
        }
        if (!OutputSlots.isLikelyOutput(slot, player, stack)) {
            return;
        }

        stamp(player, stack, sourceForMenu(player));
    }

    public static void clearPendingStamp() {
        pendingHandledSlot = null;
    }

    /**
     * A field_7512 holding a class_4862 selects SMITHING; anything else, including a null player,
     * selects CRAFTED.
     */
    private static CreationSource sourceForMenu(class_1657 player) {
        return player != null && player.field_7512 instanceof class_4862
                ? CreationSource.SMITHING
                : CreationSource.CRAFTED;
    }

    /**
     * The tryStamp result is only logged. The supplier checks SPEC.isLoaded() before reading
     * DEBUG_LOGGING. A null player is logged as "?", and a null or empty stack as "empty".
     */
    private static void stamp(class_1657 player, class_1799 stack, CreationSource source) {
        boolean wrote = ItemCreationAPI.tryStamp(stack, player, source);

        DebugLog.debug(FFItemCreationTracker.LOGGER,
                () -> ServerConfig.SPEC.isLoaded() && ServerConfig.DEBUG_LOGGING.get(),
                "creation stamp source={} player={} item={} wrote={}",
                source, player != null ? player.method_7334().getName() : "?",
                stack == null || stack.method_7960()
                        ? "empty"
                        : class_7923.field_41178.method_10221(stack.method_7909()),
                wrote);
    }
}
