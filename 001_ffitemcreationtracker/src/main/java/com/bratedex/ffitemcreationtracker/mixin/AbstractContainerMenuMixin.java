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
 * Before a server-side slot click, hands the clicked slot to
 * {@link CreationEvents#stampOutputSlot} so output stacks can be stamped
 * before they move.
 */
@Mixin(class_1703.class)
public abstract class AbstractContainerMenuMixin {

    @Inject(method = "method_7593", at = @At("HEAD"))
    private void ffict$stampOutputBeforeClick(int slotId, int dragType, class_1713 clickType,
                                              class_1657 player, CallbackInfo ci) {
        if (player == null || player.method_37908().method_8608()) return;
        class_1703 self = (class_1703) (Object) this;
        if (slotId < 0 || slotId >= self.field_7761.size()) return;
        class_1735 slot = self.field_7761.get(slotId);

        CreationEvents.stampOutputSlot(player, slot);
    }

    /** Clears any pending stamp once the click has been processed. */
    @Inject(method = "method_7593", at = @At("RETURN"))
    private void ffict$clearPendingStampAfterClick(int slotId, int dragType, class_1713 clickType,
                                                   class_1657 player, CallbackInfo ci) {
        CreationEvents.clearPendingStamp();
    }

}
