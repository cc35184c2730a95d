package com.bratedex.ffitemcreationtracker.loader.fabric.mixin;

import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import net.minecraft.class_1657;
import net.minecraft.class_1706;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Catches anvil results by hooking the head of
 * {@code method_24923(Player, ItemStack)}, which receives the taken result.
 */
@Mixin(class_1706.class)
public abstract class AnvilMenuMixin {

    @Inject(method = "method_24923", at = @At("HEAD"))
    private void ffict$stampAnvil(class_1657 player, class_1799 result, CallbackInfo ci) {
        CreationEvents.onAnvil(player, result);
    }
}
