// Stand-in for Minecraft 1.21.1 (net.minecraft.core.RegistrationInfo), without the known-pack info.
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;

public record RegistrationInfo(Lifecycle lifecycle) {
    public static final RegistrationInfo BUILT_IN = new RegistrationInfo(Lifecycle.stable());
}
