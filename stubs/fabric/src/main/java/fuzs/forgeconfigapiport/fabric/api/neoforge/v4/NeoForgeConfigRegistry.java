// Stand-in for Forge Config API Port (fuzs.forgeconfigapiport.fabric.api.neoforge.v4.NeoForgeConfigRegistry):
// registers a mod's NeoForge config spec on Fabric. The files are loaded from the game's config folder by the
// host once the entrypoints ran (ConfigTracker.INSTANCE.loadConfigs).
package fuzs.forgeconfigapiport.fabric.api.neoforge.v4;

import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public final class NeoForgeConfigRegistry {
    public static final NeoForgeConfigRegistry INSTANCE = new NeoForgeConfigRegistry();

    private NeoForgeConfigRegistry() {}

    public ModConfig register(String modId, ModConfig.Type type, IConfigSpec spec) {
        return ConfigTracker.INSTANCE.registerConfig(type, spec, modId, null);
    }
}
