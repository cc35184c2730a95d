// Stand-in for Minecraft 1.21.1 (net.minecraft.commands.CommandBuildContext): the registries commands may
// look up while being built (registries instead of holder lookups, no feature flags).
package net.minecraft.commands;

import java.util.Optional;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;

public interface CommandBuildContext {
    <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey);

    static CommandBuildContext simple(RegistryAccess registries) {
        return new CommandBuildContext() {
            public <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
                return registries.registry(registryKey);
            }
        };
    }
}
