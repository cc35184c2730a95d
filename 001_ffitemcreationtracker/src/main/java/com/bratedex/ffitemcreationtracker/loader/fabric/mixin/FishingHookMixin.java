package com.bratedex.ffitemcreationtracker.loader.fabric.mixin;

import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import java.util.List;

import net.minecraft.class_1536;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Stamps items pulled out of a fishing hook. We capture the first stored
 * local list of drops in {@code method_6957}, so stamping happens at a
 * single point for every fishing outcome.
 */
@Mixin(class_1536.class)
public abstract class FishingHookMixin {

    @ModifyVariable(
            method = "method_6957",
            at = @At("STORE"),
            ordinal = 0
    )
    private List<class_1799> ffict$stampFished(List<class_1799> drops) {
        class_1657 player = ((class_1536) (Object) this).method_6947();
        CreationEvents.onFished(player, drops);
        return drops;
    }
}
