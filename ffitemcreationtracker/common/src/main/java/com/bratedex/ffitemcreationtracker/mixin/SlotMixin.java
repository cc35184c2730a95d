/*
 * At the start of Slot.onTake, hands the player, the taken stack and the slot to
 * CreationEvents.stampTaken, before the slot's own take logic runs.
 */
package com.bratedex.ffitemcreationtracker.mixin;

import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Slot.class)
public abstract class SlotMixin {

    @Inject(method = "onTake", at = @At("HEAD"))
    private void ffict$stampOnTake(Player player, ItemStack stack, CallbackInfo ci) {
        // The cast through Object lets the mixin pass itself as the Slot it is applied to.
        CreationEvents.stampTaken(player, stack, (Slot) (Object) this);
    }
}
