// Stand-in for NeoForge 21.1's patches to Minecraft (applied by the NeoForge stand-in's own mixin config,
// neoforge-stub.mixins.json): FishingHook.retrieve fires ItemFishedEvent once the caught items are rolled; a
// cancelled event gives nothing out, and retrieve returns the event's rod damage.
package net.neoforged.neoforge.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FishingHook.class)
public abstract class FishingHookMixin {
    @Unique private ItemFishedEvent neoforge$fished;

    @ModifyVariable(method = "retrieve", at = @At("STORE"), ordinal = 0)
    private List<ItemStack> neoforge$itemFished(List<ItemStack> drops) {
        // NeoForge passes onGround() ? 2 : 1; the stand-in's hook has no ground state and is always reeled from water
        neoforge$fished = NeoForge.EVENT_BUS.post(new ItemFishedEvent(drops, 1, (FishingHook) (Object) this));
        return neoforge$fished.isCanceled() ? new ArrayList<>() : drops;
    }

    @Inject(method = "retrieve", at = @At("RETURN"), cancellable = true)
    private void neoforge$rodDamage(ItemStack rod, CallbackInfoReturnable<Integer> cir) {
        if (neoforge$fished != null) cir.setReturnValue(neoforge$fished.getRodDamage());
        neoforge$fished = null;
    }
}
