// Stand-in for NeoForge 21.1's patches to Minecraft (applied by the NeoForge stand-in's own mixin config,
// neoforge-stub.mixins.json): building the server's Commands fires RegisterCommandsEvent with its dispatcher.
package net.neoforged.neoforge.mixin;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Commands.class)
public abstract class CommandsMixin {
    @Inject(method = "<init>", at = @At("RETURN"))
    private void neoforge$registerCommands(Commands.CommandSelection selection, CommandBuildContext context, CallbackInfo ci) {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(((Commands) (Object) this).getDispatcher(), selection, context));
    }
}
