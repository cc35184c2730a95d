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

/**
 * Listens for player item-creation events and stamps a creation record on the resulting stacks
 * via {@link ItemCreationAPI#tryStamp}.
 *
 * <ul>
 *   <li>{@link PlayerEvent.ItemCraftedEvent} — crafting</li>
 *   <li>{@link PlayerEvent.ItemSmeltedEvent} — furnaces</li>
 *   <li>{@link AnvilRepairEvent} — anvil results</li>
 *   <li>{@link PlayerEnchantItemEvent} — enchanting table</li>
 *   <li>{@link ItemFishedEvent} — fishing drops</li>
 *   <li>{@link #stampOutputSlot(Player, Slot)} / {@link #stampTaken(Player, ItemStack, Slot)} —
 *       result slots of open menus</li>
 * </ul>
 */
@EventBusSubscriber(modid = "ffitemcreationtracker")
public final class CreationEvents {

    private CreationEvents() {}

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
        // A null drop list is skipped rather than iterated.
        if (event.getDrops() == null) return;
        // Each drop is stamped separately, and tryStamp decides per stack whether anything is
        // written.
        for (ItemStack drop : event.getDrops()) {
            stamp(player, drop, CreationSource.FISHED);
        }
    }

    /**
     * Stamps the stack on an output slot. Records {@link CreationSource#SMITHING} when the open
     * menu is a smithing menu; otherwise {@link CreationSource#CRAFTED}.
     * No-op when the slot is null or not recognized as an output slot.
     */
    public static void stampOutputSlot(final Player player, final Slot slot) {
        // The one-argument check uses the slot's current item as the taken stack. An emptied slot
        // can therefore match only by slot type or class name.
        if (slot == null || !OutputSlots.isLikelyOutput(slot, player)) {
            return;
        }
        stamp(player, slot.getItem(), sourceForMenu(player));
    }

    /**
     * Stamps a stack taken from an output slot, server side only. Prefer over
     * {@link #stampOutputSlot(Player, Slot)} when the taken stack is known.
     */
    public static void stampTaken(final Player player, final ItemStack taken, final Slot slot) {
        // Client-side calls return before any slot check, so only the server's stack is stamped.
        if (player == null || player.level().isClientSide()) return;
        if (!OutputSlots.isLikelyOutput(slot, player, taken)) return;
        stamp(player, taken, sourceForMenu(player));
    }

    private static CreationSource sourceForMenu(final Player player) {
        // The source is chosen by the menu open at call time, not by the slot. Furnace and
        // merchant result slots outside a smithing menu are recorded as CRAFTED.
        if (player != null && player.containerMenu instanceof SmithingMenu) {
            return CreationSource.SMITHING;
        }
        return CreationSource.CRAFTED;
    }

    private static void stamp(final Player player, final ItemStack stack, final CreationSource source) {
        // The config check sits inside the lambda, so it runs only when the message is logged and
        // never reads an unloaded spec. The stamp itself does not depend on logging.
        boolean wrote = ItemCreationAPI.tryStamp(stack, player, source);
        // Debug trace of each stamp attempt and whether it wrote.
        DebugLog.debug(FFItemCreationTracker.LOGGER,
                () -> ServerConfig.SPEC.isLoaded() && ServerConfig.DEBUG_LOGGING.get(),
                "creation stamp source={} player={} item={} wrote={}",
                source,
                player != null ? player.getGameProfile().getName() : "?",
                stack != null && !stack.isEmpty() ? stack.getItemHolder().getRegisteredName() : "empty",
                wrote);
    }
}
