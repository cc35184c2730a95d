package com.bratedex.ffitemcreationtracker.loader.fabric.mixin;

import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Catches anvil results by hooking the head of
 * {@code onTake(Player, ItemStack)}, which receives the taken result.
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin {

    @Inject(method = "onTake", at = @At("HEAD"))
    private void ffict$stampAnvil(Player player, ItemStack result, CallbackInfo ci) {
        CreationEvents.onAnvil(player, result);
    }
}
