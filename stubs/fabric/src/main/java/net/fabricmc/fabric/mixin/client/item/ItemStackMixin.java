// Stand-in for Fabric API's ItemStack mixin (fabric-item-api-v1, client): hands the finished tooltip lines to
// ItemTooltipCallback. Applied by the real Mixin library through fabric-api-stub.mixins.json.
package net.fabricmc.fabric.mixin.client.item;

import java.util.List;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {
    @Inject(method = "getTooltipLines", at = @At("RETURN"))
    private void fabric$getTooltip(Item.TooltipContext context, Player player, TooltipFlag flag,
            CallbackInfoReturnable<List<Component>> cir) {
        ItemTooltipCallback.EVENT.invoker().getTooltip((ItemStack) (Object) this, context, flag, cir.getReturnValue());
    }
}
