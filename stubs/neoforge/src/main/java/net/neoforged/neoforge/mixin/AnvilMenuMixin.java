// Stand-in for NeoForge 21.1's patches to Minecraft (applied by the NeoForge stand-in's own mixin config,
// neoforge-stub.mixins.json): AnvilMenu fires AnvilRepairEvent when the output is taken, inputs still in place.
package net.neoforged.neoforge.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AnvilRepairEvent;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin {
    @Inject(method = "onTake", at = @At("HEAD"))
    private void neoforge$anvilRepair(Player player, ItemStack stack, CallbackInfo ci) {
        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;
        NeoForge.EVENT_BUS.post(new AnvilRepairEvent(player, menu.getSlot(0).getItem(), menu.getSlot(1).getItem(), stack));
    }
}
