package com.bratedex.ffitemcreationtracker.event;

import com.bratedex.ffitemcreationtracker.FFItemCreationTracker;
import com.bratedex.ffitemcreationtracker.api.ItemCreationAPI;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.data.CreationSource;
import com.bratedex.ffitemcreationtracker.util.OutputSlots;
import com.bratedex.ffutilities.api.log.DebugLog;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Loader-independent event logic. The loader entrypoints forward raw events here; the stamping
 * decisions (output-slot detection, source labelling) live in this class.
 */
public final class CreationEvents {
    /** Output slot already stamped by {@link #stampOutputSlot}; the next take from it is skipped. */
    private static Slot pendingHandledSlot;

    private CreationEvents() {}

    public static void onCrafted(Player player, ItemStack stack) {
        stamp(player, stack, CreationSource.CRAFTED);
    }

    public static void onSmelted(Player player, ItemStack stack) {
        stamp(player, stack, CreationSource.SMELTED);
    }

    public static void onAnvil(Player player, ItemStack stack) {
        stamp(player, stack, CreationSource.ANVIL);
    }

    public static void onEnchanted(Player player, ItemStack stack) {
        stamp(player, stack, CreationSource.ENCHANTED);
    }

    public static void onFished(Player player, Iterable<ItemStack> drops) {
        if (drops == null) {
            return;
        }
        for (ItemStack drop : drops) {
            stamp(player, drop, CreationSource.FISHED);
        }
    }

    /**
     * Stamps the item in a slot that looks like a result slot and remembers the slot, so the
     * following take from it is not stamped a second time.
     */
    public static void stampOutputSlot(Player player, Slot slot) {
        if (slot == null) {
            return;
        }
        ItemStack stack = slot.getItem();
        if (stack.isEmpty() || !OutputSlots.isLikelyOutput(slot, player, stack)) {
            return;
        }
        stamp(player, stack, sourceForMenu(player));
        pendingHandledSlot = slot;
    }

    /**
     * Stamps a stack taken from a likely output slot, unless that slot was just handled by
     * {@link #stampOutputSlot}.
     */
    public static void stampTaken(Player player, ItemStack stack, Slot slot) {
        if (player == null || player.level().isClientSide()) {
            return; // server side only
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

    private static CreationSource sourceForMenu(Player player) {
        if (player != null && player.containerMenu instanceof SmithingMenu) {
            return CreationSource.SMITHING;
        }
        if (player != null && player.containerMenu instanceof AbstractFurnaceMenu) return CreationSource.SMELTED;
        if (player != null && player.containerMenu instanceof AnvilMenu) return CreationSource.ANVIL;
        if (player != null && player.containerMenu instanceof MerchantMenu) return CreationSource.TRADED;
        return CreationSource.CRAFTED;
    }

    private static void stamp(Player player, ItemStack stack, CreationSource source) {
        boolean wrote = ItemCreationAPI.tryStamp(stack, player, source);
        DebugLog.debug(FFItemCreationTracker.LOGGER, () -> ServerConfig.SPEC.isLoaded() && ServerConfig.DEBUG_LOGGING.get(),
                "creation stamp source={} player={} item={} wrote={}",
                source, player != null ? player.getGameProfile().getName() : "?",
                stack != null && !stack.isEmpty() ? BuiltInRegistries.ITEM.getKey(stack.getItem()) : "empty",
                wrote);
    }
}
