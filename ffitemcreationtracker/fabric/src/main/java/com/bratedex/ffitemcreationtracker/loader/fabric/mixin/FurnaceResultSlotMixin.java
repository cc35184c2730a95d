/*
 * Reports each stack taken from a furnace's output slot to CreationEvents.onSmelted, paired with
 * the player that the slot itself stores. The hook runs at the head of the vanilla method, so the
 * stamp comes before the rest of that method's work.
 */
package com.bratedex.ffitemcreationtracker.loader.fabric.mixin;

import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.FurnaceResultSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Catches smelting result collection. We stamp on the head of
 * {@code checkTakeAchievements(ItemStack)} using the slot's shadowed player field.
 */
@Mixin(FurnaceResultSlot.class)
public abstract class FurnaceResultSlotMixin {

    @Shadow private Player player;

    /**
     * The CallbackInfo is never used, so the original method is not cancelled and always runs in
     * full after the stamp.
     */
    @Inject(method = "checkTakeAchievements", at = @At("HEAD"))
    private void ffict$stampSmelted(ItemStack stack, CallbackInfo ci) {
        CreationEvents.onSmelted(this.player, stack);
    }
}
