// The host's part of the example (not part of the mods): starts the game on the Fabric stand-in (Knot, with
// the mixin configs of every fabric.mod.json applied), runs both mods' entrypoints, loads their configs through
// Forge Config API Port, then plays the actions from stdin.
package com.bratedex.examples.fabric;

import com.bratedex.examples.Actions;
import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.client.ConfigScreenFactoryRegistry;
import java.nio.file.Path;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;

public final class FabricExample {
    private FabricExample() {}

    public static void main(String[] args) throws Exception {
        Knot.launch(args, Game.class.getName());
    }

    /** The game's main class, run inside Knot's class loader. */
    public static final class Game implements Actions.Host {
        private static final FabricLoaderImpl LOADER = FabricLoaderImpl.INSTANCE;

        public static void main(String[] args) throws Exception {
            LOADER.load();
            LOADER.invokeEntrypoints("main");
            LOADER.invokeEntrypoints("client");
            for (ModConfig.Type type : ModConfig.Type.values()) ConfigTracker.INSTANCE.loadConfigs(type, LOADER.getConfigDir());
            Actions.play(new Game(), System.in, System.out);
        }

        @Override
        public Path gameDir() { return LOADER.getGameDir(); }

        @Override
        public Screen openConfigScreen(Minecraft minecraft, String modId) {
            Screen screen = ConfigScreenFactoryRegistry.INSTANCE.getFactory(modId).map(f -> f.apply(modId, null)).orElse(null);
            if (screen != null) minecraft.setScreen(screen);
            return screen;
        }

        @Override
        public void reloadConfigs() { ConfigTracker.INSTANCE.reloadConfigs(LOADER.getConfigDir()); }
    }
}
