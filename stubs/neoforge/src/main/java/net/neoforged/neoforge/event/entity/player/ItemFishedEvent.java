// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.event.entity.player.ItemFishedEvent): fired when a fishing hook
// is reeled in with a catch, with the caught items before they are given out. Cancelling it drops the catch; the
// rod damage it carries is what retrieve returns.
package net.neoforged.neoforge.event.entity.player;

import java.util.List;

import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public class ItemFishedEvent extends PlayerEvent implements ICancellableEvent {
    private final List<ItemStack> stacks;
    private int rodDamage;

    public ItemFishedEvent(List<ItemStack> stacks, int rodDamage, FishingHook hook) {
        super(hook.getPlayerOwner());
        this.stacks = stacks;
        this.rodDamage = rodDamage;
    }

    public int getRodDamage() { return rodDamage; }

    public List<ItemStack> getDrops() { return stacks; }
}
