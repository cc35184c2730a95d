package com.bratedex.ffitemcreationtracker.mixin;

import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import net.minecraft.class_1657;
import net.minecraft.class_1718;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1718.class)
public abstract class EnchantmentMenuMixin {

    @Inject(method = "method_7604", at = @At("RETURN"))
    private void ffict$stampEnchanted(class_1657 player, int id, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValueZ()) return;
        class_1718 self = (class_1718) (Object) this;
        class_1799 stack = self.method_7611(0).method_7677();
        CreationEvents.onEnchanted(player, stack);
    }
}
