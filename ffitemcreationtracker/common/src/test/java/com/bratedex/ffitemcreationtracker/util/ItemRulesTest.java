/*
 * Exercises two item rules driven by server config. ItemListFilter decides whether a stack is
 * tracked by combining the whitelist and blacklist with a stackables switch. OutputSlots guesses
 * whether a slot is a result slot from the slot, the player and the stack. Configs are reset
 * before each test, so every test starts from the defaults and changes made in one test do not
 * carry over.
 */
package com.bratedex.ffitemcreationtracker.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffitemcreationtracker.TestGame;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ItemRulesTest {

    @BeforeEach
    void reset() {
        TestGame.resetConfigs();
    }

    @Test
    void stackablesNeedTheFlagOrTheWhitelist() {
        // By default the unstackable sword is eligible and the stick is not, yet passesLists
        // accepts the stick, so the stackable rule lives in isEligible, outside the list check.
        assertTrue(ItemListFilter.isEligible(new ItemStack(Items.DIAMOND_SWORD)));
        assertFalse(ItemListFilter.isEligible(new ItemStack(Items.STICK)));
        assertTrue(ItemListFilter.passesLists(new ItemStack(Items.STICK)));
        ServerConfig.TRACK_STACKABLES.set(true);
        assertTrue(ItemListFilter.isEligible(new ItemStack(Items.STICK)));
        ServerConfig.TRACK_STACKABLES.set(false);
        // With the stackables flag off again, whitelisting the stick makes it eligible on its own,
        // and the sword, now outside a non-empty whitelist, is rejected.
        ServerConfig.WHITELIST.set(List.of("minecraft:stick"));
        assertTrue(ItemListFilter.isEligible(new ItemStack(Items.STICK)));
        assertFalse(ItemListFilter.isEligible(new ItemStack(Items.DIAMOND_SWORD)));
    }

    @Test
    void blacklistBeatsWhitelistTagsAndListsAreReparsed() {
        // The malformed first entry is skipped without voiding the list, and the tag entry admits
        // every sword.
        ServerConfig.WHITELIST.set(List.of("Not An Id", "#minecraft:swords"));
        ServerConfig.BLACKLIST.set(List.of("minecraft:diamond_sword"));
        assertTrue(ItemListFilter.isEligible(new ItemStack(Items.IRON_SWORD)));
        assertFalse(ItemListFilter.isEligible(new ItemStack(Items.DIAMOND_SWORD)));
        assertFalse(ItemListFilter.passesLists(new ItemStack(Items.IRON_PICKAXE)));
        // Setting the blacklist again changes the result for the iron sword, so the lists follow
        // the current config values instead of staying as first read.
        ServerConfig.BLACKLIST.set(List.of("#minecraft:swords"));
        assertFalse(ItemListFilter.isEligible(new ItemStack(Items.IRON_SWORD)));
        assertFalse(ItemListFilter.passesLists(ItemStack.EMPTY));
    }

    /**
     * Overrides nothing, yet it counts as an output while a plain Slot over the same kind of
     * container does not, so OutputSlots takes the slot's class into account.
     */
    private static class MachineOutputSlot extends Slot {
        MachineOutputSlot() {
            super(new SimpleContainer(1), 0, 0, 0);
        }
    }

    @Test
    void outputSlotHeuristics() {
        ServerPlayer player = TestGame.player("Steve", GameType.SURVIVAL, ItemStack.EMPTY);
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        assertTrue(OutputSlots.isLikelyOutput(new CraftingMenu(1, player.getInventory()).getSlot(CraftingMenu.RESULT_SLOT), player, sword));
        // Index 2 is the furnace's result slot.
        assertTrue(OutputSlots.isLikelyOutput(new FurnaceMenu(1, player.getInventory()).getSlot(2), player, sword));
        assertTrue(OutputSlots.isLikelyOutput(new MachineOutputSlot(), player, sword));
        Slot anvilResult = new AnvilMenu(1, player.getInventory()).getSlot(AnvilMenu.RESULT_SLOT);
        assertTrue(OutputSlots.isLikelyOutput(anvilResult, player, sword)); // rejects the stack and the probe
        assertFalse(OutputSlots.isLikelyOutput(anvilResult, player, ItemStack.EMPTY));
        assertFalse(OutputSlots.isLikelyOutput(new Slot(new SimpleContainer(1), 0, 0, 0), player, sword));
        // A slot backed by the player's own inventory is not an output, even though it accepts the
        // sword.
        assertFalse(OutputSlots.isLikelyOutput(new Slot(player.getInventory(), 0, 0, 0), player, sword));
        // Without a player the answer is false.
        assertFalse(OutputSlots.isLikelyOutput(new MachineOutputSlot(), null, sword));
        Slot picky = new Slot(new SimpleContainer(1), 0, 0, 0) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return !stack.is(Items.DIAMOND_SWORD);
            }
        };
        assertFalse(OutputSlots.isLikelyOutput(picky, player, sword)); // accepts the probe: an input slot
    }
}
