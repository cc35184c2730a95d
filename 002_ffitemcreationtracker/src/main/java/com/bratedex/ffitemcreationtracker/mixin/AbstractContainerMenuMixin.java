/*
 * Hooks class_1703's click method at its start and at its return. The start hook lets
 * CreationEvents stamp an output slot before the click changes it, and the return hook drops the
 * pending mark once the click finishes.
 */
package com.bratedex.ffitemcreationtracker.mixin;

import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin hook for cross-menu crafting compatibility.
 */
@Mixin(class_1703.class)
public abstract class AbstractContainerMenuMixin {

    @Inject(method = "method_7593",
            at = @At("HEAD"))
    private void ffict$stampOutputBeforeClick(int slotId, int button, class_1713 clickType, class_1657 player, CallbackInfo ci) {
        // Only server-side clicks stamp. The slot id is bounds-checked, so negative or
        // out-of-range ids return without indexing the slot list.
        if (player == null || player.method_73183().method_8608()) return;
        class_1703 self = (class_1703) (Object) this;
        if (slotId < 0 || slotId >= self.field_7761.size()) return;
        class_1735 slot = self.field_7761.get(slotId);
        CreationEvents.stampOutputSlot(player, slot);
    }

    @Inject(method = "method_7593",
            at = @At("RETURN"))
    private void ffict$clearPendingStampAfterClick(int slotId, int button, class_1713 clickType, class_1657 player, CallbackInfo ci) {
        // Runs on each normal return, even when the start hook bailed out early, so a mark set
        // during one click never carries into the next.
        CreationEvents.clearPendingStamp();
    }
}
