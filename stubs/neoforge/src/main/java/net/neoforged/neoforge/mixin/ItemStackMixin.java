// Stand-in for NeoForge 21.1's patches to Minecraft (applied by the NeoForge stand-in's own mixin config,
// neoforge-stub.mixins.json): ItemStack.getTooltipLines fires ItemTooltipEvent with the built lines.
package net.neoforged.neoforge.mixin;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {
    @Inject(method = "getTooltipLines", at = @At("RETURN"))
    private void neoforge$itemTooltip(Item.TooltipContext context, Player player, TooltipFlag flag, CallbackInfoReturnable<List<Component>> cir) {
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent((ItemStack) (Object) this, player, cir.getReturnValue(), flag, context));
    }
}
