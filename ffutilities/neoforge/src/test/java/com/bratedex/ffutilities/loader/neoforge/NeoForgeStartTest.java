package com.bratedex.ffutilities.loader.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffutilities.api.Mods;
import com.bratedex.ffutilities.platform.Platform;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FF Utilities started by the NeoForge stand-in: its platform, mod queries and config screen. */
public class NeoForgeStartTest {

    @Test
    void startsOnNeoForge(@TempDir Path run) throws Exception {
        // The folder goes in as a system property because main runs in another class loader and
        // gets only an empty argument array.
        System.setProperty("stub.runDir", run.toString());
        // FMLLoader runs main below in the game's class loader, so failing assertions there fail
        // this test.
        FMLLoader.launch(Dist.CLIENT, NeoForgeStartTest.class.getName(), new String[0]);
    }

    /** Runs inside the game's class loader, after the launch applied the mixins. */
    public static void main(String[] args) {
        ModLoader.loadMods();
        assertEquals("NeoForge", Platform.get().loaderName());
        assertTrue(Mods.isLoaded("ffutilities"));
        assertFalse(Mods.isLoaded("jei"));
        // The lambda records that it ran in an AtomicBoolean, because a captured local must be
        // effectively final.
        AtomicBoolean ran = new AtomicBoolean();
        Mods.ifLoaded("ffutilities", () -> ran.set(true));
        assertTrue(ran.get());
        // jei is not loaded, so the supplier is skipped and the fallback "no" is returned.
        assertEquals("no", Mods.getIfLoaded("jei", () -> "yes", "no"));
        // orElseThrow fails the test if ffutilities has no container at all, before the extension
        // is checked.
        assertTrue(ModList.get().getModContainerById("ffutilities").orElseThrow()
                .getCustomExtension(IConfigScreenFactory.class).isPresent());
    }
}
