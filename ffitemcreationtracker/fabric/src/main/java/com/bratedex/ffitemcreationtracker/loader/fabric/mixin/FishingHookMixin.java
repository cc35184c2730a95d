package com.bratedex.ffitemcreationtracker.loader.fabric.mixin;

import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import java.util.List;

import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Stamps items pulled out of a fishing hook. We capture the first stored
 * local list of drops in {@code retrieve}, so stamping happens at a
 * single point for every fishing outcome.
 */
@Mixin(FishingHook.class)
public abstract class FishingHookMixin {

    @ModifyVariable(
            method = "retrieve",
            at = @At("STORE"),
            ordinal = 0
    )
    private List<ItemStack> ffict$stampFished(List<ItemStack> drops) {
        Player player = ((FishingHook) (Object) this).getPlayerOwner();
        CreationEvents.onFished(player, drops);
        return drops;
    }
}
