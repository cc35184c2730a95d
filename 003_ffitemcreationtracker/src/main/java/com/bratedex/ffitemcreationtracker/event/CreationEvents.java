package com.bratedex.ffitemcreationtracker.event;

import com.bratedex.ffitemcreationtracker.FFItemCreationTracker;
import com.bratedex.ffitemcreationtracker.api.ItemCreationAPI;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.data.CreationSource;
import com.bratedex.ffitemcreationtracker.util.OutputSlots;
import com.bratedex.ffutilities.api.log.DebugLog;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AnvilRepairEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEnchantItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "ffitemcreationtracker")
public final class CreationEvents {

    /**
     * Slot to ignore on the next generic TAKE hook after a click hook already
     * stamped the output. Cleared after one use so legitimate takes stamp.
     */
    private static Slot pendingHandledSlot;

    private CreationEvents() {
    }

    // ---- Real transformation events ----

    @SubscribeEvent
    public static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
        stamp(event.getEntity(), event.getCrafting(), CreationSource.CRAFTED);
    }

    @SubscribeEvent
    public static void onSmelted(PlayerEvent.ItemSmeltedEvent event) {
        stamp(event.getEntity(), event.getSmelting(), CreationSource.SMELTED);
    }

    @SubscribeEvent
    public static void onAnvil(AnvilRepairEvent event) {
        stamp(event.getEntity(), event.getOutput(), CreationSource.ANVIL);
    }

    @SubscribeEvent
    public static void onEnchanted(PlayerEnchantItemEvent event) {
        stamp(event.getEntity(), event.getEnchantedItem(), CreationSource.ENCHANTED);
    }

    @SubscribeEvent
    public static void onFished(ItemFishedEvent event) {
        Player player = event.getEntity();
        // A catch with no drop list stamps nothing, and an empty list does the same through the
        // loop.
        if (event.getDrops() == null) {
            return;
        }
        for (ItemStack drop : event.getDrops()) {
            stamp(player, drop, CreationSource.FISHED);
        }
    }

    // ---- Discrete output-slot hooks ----

    /**
     * A click is about to take from this slot. If it is likely an output, stamp
     * what would be produced and remember the slot so the take hook skips it.
     */
    public static void stampOutputSlot(Player player, Slot slot) {
        if (slot == null) {
            return;
        }
        ItemStack stack = slot.getItem();
        // Empty or non-output slots set no marker, leaving the take hook free to stamp.
        if (stack.isEmpty() || !OutputSlots.isLikelyOutput(slot, player, stack)) {
            return;
        }

        stamp(player, stack, sourceForMenu(player));
        // One static marker is shared by all players and menus. A second click hook before the
        // take overwrites the first.
        pendingHandledSlot = slot;
    }

    /**
     * Generic take hook. Stamps output-like takes on the server; skips a slot
     * already handled by {@link #stampOutputSlot}. Non-output takes are
     * filtered out by {@link OutputSlots#isLikelyOutput}.
     */
    public static void stampTaken(Player player, ItemStack stack, Slot slot) {
        // Client-side takes return before the marker check, so they never consume or clear it.
        if (player == null || player.level().isClientSide()) {
            return;
        }

        // Identity match only. A take from any other slot leaves the marker set, so it can still
        // skip a later take from the handled slot.
        if (slot != null && slot == pendingHandledSlot) {
            pendingHandledSlot = null; // already stamped at the click
            return;
        }

        if (!OutputSlots.isLikelyOutput(slot, player, stack)) {
            return;
        }

        stamp(player, stack, sourceForMenu(player));
    }

    /**
     * Safety valve: if a click hook fired but the generic take did not follow
     * (e.g. the click produced no take), drop the pending marker so the next
     * legitimate take is not skipped.
     */
    public static void clearPendingStamp() {
        pendingHandledSlot = null;
    }

    /**
     * Every menu other than smithing maps to CRAFTED, including furnace and merchant result slots
     * reached through these hooks.
     */
    private static CreationSource sourceForMenu(Player player) {
        if (player != null && player.containerMenu instanceof SmithingMenu) {
            return CreationSource.SMITHING;
        }
        return CreationSource.CRAFTED;
    }

    private static void stamp(Player player, ItemStack stack, CreationSource source) {
        // The result only feeds the log line; no caller learns whether the stamp was written.
        boolean wrote = ItemCreationAPI.tryStamp(stack, player, source);

        // The condition is a supplier, so the config is read only when logging is considered.
        // isLoaded keeps DEBUG_LOGGING from being read before the server config loads.
        DebugLog.debug(
                FFItemCreationTracker.LOGGER,
                () -> ServerConfig.SPEC.isLoaded() && ServerConfig.DEBUG_LOGGING.get(),
                "creation stamp source={} player={} item={} wrote={}",
                source,
                player != null ? player.getGameProfile().getName() : "?",
                stack != null && !stack.isEmpty()
                        ? stack.getItemHolder().getRegisteredName()
                        : "empty",
                wrote);
    }
}
