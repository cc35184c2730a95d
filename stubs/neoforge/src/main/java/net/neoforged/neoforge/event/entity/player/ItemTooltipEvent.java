// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.event.entity.player.ItemTooltipEvent): fired after an item's
// tooltip lines are built; listeners may add lines to the list.
package net.neoforged.neoforge.event.entity.player;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Drops the flags argument in this stub, unlike NeoForge, which keeps it and returns it from
 * getFlags().
 */
public class ItemTooltipEvent extends PlayerEvent {
    private final ItemStack itemStack;
    private final List<Component> toolTip;
    private final Item.TooltipContext context;

    public ItemTooltipEvent(ItemStack itemStack, Player player, List<Component> list, TooltipFlag flags, Item.TooltipContext context) {
        super(player);
        this.itemStack = itemStack;
        this.toolTip = list;
        this.context = context;
    }

    public ItemStack getItemStack() { return itemStack; }

    public List<Component> getToolTip() { return toolTip; }

    public Item.TooltipContext getContext() { return context; }
}
