package com.bratedex.ffitemcreationtracker.loader.fabric.mixin;

import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Catches crafting results. We hook the head of {@code method_7669} and
 * stamp the {@code stack} parameter, leaving the slot itself untouched.
 */
@Mixin(class_1734.class)
public abstract class ResultSlotMixin {

    @Shadow private class_1657 field_7868;

    @Inject(method = "method_7669", at = @At("HEAD"))
    private void ffict$stampCrafted(class_1799 stack, CallbackInfo ci) {
        CreationEvents.onCrafted(this.field_7868, stack);
    }
}
