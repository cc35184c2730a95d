// The host's part of the example (not part of the mods): starts the game on the NeoForge stand-in (the mods'
// mixin configs from their neoforge.mods.toml applied), loads both mods, then plays the actions from stdin.
package com.bratedex.examples.neoforge;

import com.bratedex.examples.Actions;
import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.ModListScreen;

public final class NeoForgeExample {
    private NeoForgeExample() {}

    public static void main(String[] args) throws Exception {
        FMLLoader.launch(Dist.CLIENT, Game.class.getName(), args);
    }

    /** The game's main class, run inside the launch class loader. */
    public static final class Game implements Actions.Host {
        public static void main(String[] args) throws Exception {
            ModLoader.loadMods(); // @Mod classes constructed, configs loaded from <run>/config, RegisterEvent, common setup
            Actions.play(new Game(), System.in, System.out);
        }

        @Override
        public Path gameDir() { return FMLPaths.GAMEDIR.get(); }

        @Override
        public Screen openConfigScreen(Minecraft minecraft, String modId) {
            ModListScreen mods = new ModListScreen(null);
            minecraft.setScreen(mods);
            return mods.openConfig(modId) ? minecraft.screen : null;
        }

        @Override
        public void reloadConfigs() { ModLoader.reloadConfigs(); }
    }
}
