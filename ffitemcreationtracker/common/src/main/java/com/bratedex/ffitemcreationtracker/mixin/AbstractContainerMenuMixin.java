package com.bratedex.ffitemcreationtracker.mixin;

import com.bratedex.ffitemcreationtracker.event.CreationEvents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Before a server-side slot click, hands the clicked slot to
 * {@link CreationEvents#stampOutputSlot} so output stacks can be stamped
 * before they move.
 */
@Mixin(AbstractContainerMenu.class)
public abstract class AbstractContainerMenuMixin {

    @Inject(method = "clicked", at = @At("HEAD"))
    private void ffict$stampOutputBeforeClick(int slotId, int dragType, ClickType clickType,
                                              Player player, CallbackInfo ci) {
        if (player == null || player.level().isClientSide()) return;
        AbstractContainerMenu self = (AbstractContainerMenu) (Object) this;
        if (slotId < 0 || slotId >= self.slots.size()) return;
        Slot slot = self.slots.get(slotId);

        CreationEvents.stampOutputSlot(player, slot);
    }

    /** Clears any pending stamp once the click has been processed. */
    @Inject(method = "clicked", at = @At("RETURN"))
    private void ffict$clearPendingStampAfterClick(int slotId, int dragType, ClickType clickType,
                                                   Player player, CallbackInfo ci) {
        CreationEvents.clearPendingStamp();
    }

}
