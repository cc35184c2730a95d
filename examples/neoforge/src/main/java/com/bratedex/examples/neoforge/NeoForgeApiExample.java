// The host's part of the API example (not part of the mods): starts the game on the NeoForge stand-in as
// NeoForgeExample does, loads both mods, then runs the addon's code (ApiExample) against their public APIs. FF
// Utilities' ConfigScreens lives in its loader module, so that NeoForge-only call is made here. The first argument
// is the addon's data folder (default ../addon-data, from the module folder where exec runs).
package com.bratedex.examples.neoforge;

import com.bratedex.examples.addon.ApiExample;
import com.bratedex.ffutilities.api.client.ConfigScreens;
import java.nio.file.Path;
import java.util.List;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class NeoForgeApiExample {
    private NeoForgeApiExample() {}

    public static void main(String[] args) throws Exception {
        FMLLoader.launch(Dist.CLIENT, Game.class.getName(), args);
    }

    /** The game's main class, run inside the launch class loader. */
    public static final class Game {
        public static void main(String[] args) {
            ModLoader.loadMods();
            System.out.println("-- FF Utilities: ConfigScreens (NeoForge module)");
            for (String modId : List.of("minecraft", "exampleaddon")) {
                boolean before = hasConfigScreen(modId);
                ConfigScreens.register(modId);
                System.out.println("ConfigScreens.register(\"" + modId + "\"): mod loaded " + ModList.get().isLoaded(modId)
                        + ", config screen before " + before + ", after " + hasConfigScreen(modId));
            }
            ApiExample.run(Path.of(args.length > 0 ? args[0] : "../addon-data").toAbsolutePath().normalize(), System.out);
        }

        private static boolean hasConfigScreen(String modId) {
            return ModList.get().getModContainerById(modId).flatMap(c -> c.getCustomExtension(IConfigScreenFactory.class)).isPresent();
        }
    }
}
