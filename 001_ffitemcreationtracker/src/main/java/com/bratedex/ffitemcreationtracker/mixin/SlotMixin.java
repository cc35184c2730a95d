package com.bratedex.ffitemcreationtracker.mixin;

import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1735.class)
public abstract class SlotMixin {

    @Inject(method = "method_7667", at = @At("HEAD"))
    private void ffict$stampOnTake(class_1657 player, class_1799 stack, CallbackInfo ci) {
        CreationEvents.stampTaken(player, stack, (class_1735) (Object) this);
    }
}
