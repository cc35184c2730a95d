// Stand-in for Minecraft 1.21.1 (net.minecraft.Util): only the members the callers use.
package net.minecraft;

import net.minecraft.resources.ResourceLocation;

public class Util {
    public static String makeDescriptionId(String type, ResourceLocation id) {
        return id == null ? type + ".unregistered_sadface" : type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}
