/*
 * Once an enchanting-menu button click is reported as handled, passes the item in slot 0, the
 * enchanting table's item slot, to CreationEvents.onEnchanted together with the clicking player.
 */
package com.bratedex.ffitemcreationtracker.mixin;

import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuMixin {

    @Inject(method = "clickMenuButton", at = @At("RETURN"))
    private void ffict$stampEnchanted(Player player, int id, CallbackInfoReturnable<Boolean> cir) {
        // A false return means the click was not handled, so nothing is stamped; because this runs
        // at RETURN, slot 0 already holds the enchanted stack when it is read.
        if (!cir.getReturnValueZ()) return;
        EnchantmentMenu self = (EnchantmentMenu) (Object) this;
        ItemStack stack = self.getSlot(0).getItem();
        CreationEvents.onEnchanted(player, stack);
    }
}
