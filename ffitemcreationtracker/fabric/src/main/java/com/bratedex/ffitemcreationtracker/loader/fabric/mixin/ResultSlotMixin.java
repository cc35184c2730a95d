package com.bratedex.ffitemcreationtracker.loader.fabric.mixin;

import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Catches crafting results. We hook the head of {@code checkTakeAchievements} and
 * stamp the {@code stack} parameter, leaving the slot itself untouched.
 */
@Mixin(ResultSlot.class)
public abstract class ResultSlotMixin {

    @Shadow private Player player;

    @Inject(method = "checkTakeAchievements", at = @At("HEAD"))
    private void ffict$stampCrafted(ItemStack stack, CallbackInfo ci) {
        CreationEvents.onCrafted(this.player, stack);
    }
}
