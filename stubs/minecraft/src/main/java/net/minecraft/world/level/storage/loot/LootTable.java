// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.storage.loot.LootTable): a table whose entries
// are item stacks; a roll yields a copy of every entry (no pools, weights or conditions).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    private final List<ItemStack> entries;

    public LootTable(List<ItemStack> entries) { this.entries = List.copyOf(entries); }

    /**
     * Takes no LootParams, unlike vanilla's getRandomItems.
     */
    public List<ItemStack> getRandomItems() {
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack entry : entries) if (!entry.isEmpty()) items.add(entry.copy());
        return items;
    }
}
