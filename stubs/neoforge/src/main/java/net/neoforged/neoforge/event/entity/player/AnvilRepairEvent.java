// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.event.entity.player.AnvilRepairEvent): fired when a player takes
// the output of an anvil, before the inputs are consumed.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnvilRepairEvent extends PlayerEvent {
    private final ItemStack output;

    /**
     * Left and right are ignored; NeoForge exposes both.
     */
    public AnvilRepairEvent(Player player, ItemStack left, ItemStack right, ItemStack output) {
        super(player);
        this.output = output;
    }

    public ItemStack getOutput() { return output; }
}
