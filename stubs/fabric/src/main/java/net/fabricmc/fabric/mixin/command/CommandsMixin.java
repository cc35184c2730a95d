// Stand-in for Fabric API's Commands mixin (fabric-command-api-v2): lets CommandRegistrationCallback listeners
// add commands once the vanilla ones are built. Applied by the real Mixin library through
// fabric-api-stub.mixins.json.
package net.fabricmc.fabric.mixin.command;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Commands.class)
public abstract class CommandsMixin {
    @Inject(method = "<init>", at = @At("RETURN"))
    private void fabric$addCommands(Commands.CommandSelection environment, CommandBuildContext registryAccess,
            CallbackInfo ci) {
        CommandRegistrationCallback.EVENT.invoker().register(((Commands) (Object) this).getDispatcher(), registryAccess,
                environment);
    }
}
