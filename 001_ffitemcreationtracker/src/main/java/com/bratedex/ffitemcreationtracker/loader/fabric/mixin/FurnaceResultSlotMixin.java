package com.bratedex.ffitemcreationtracker.loader.fabric.mixin;

import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import net.minecraft.class_1657;
import net.minecraft.class_1719;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Catches smelting result collection. We stamp on the head of
 * {@code method_7669(ItemStack)} using the slot's shadowed player field.
 */
@Mixin(class_1719.class)
public abstract class FurnaceResultSlotMixin {

    @Shadow private class_1657 field_7818;

    @Inject(method = "method_7669", at = @At("HEAD"))
    private void ffict$stampSmelted(class_1799 stack, CallbackInfo ci) {
        CreationEvents.onSmelted(this.field_7818, stack);
    }
}
