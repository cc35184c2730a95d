package com.bratedex.ffutilities.loader.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffutilities.api.Mods;
import com.bratedex.ffutilities.platform.Platform;

import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.client.ConfigScreenFactoryRegistry;

import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.launch.knot.Knot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FF Utilities started by the Fabric stand-in: its platform, mod queries and config screen. */
public class FabricStartTest {

    @Test
    void startsOnFabric(@TempDir Path run) throws Exception {
        // The folder goes in as a system property because main runs in another class loader and
        // gets only an empty argument array.
        System.setProperty("stub.runDir", run.toString());
        // Knot runs main below in the transforming class loader. An assertion failure there
        // propagates out of launch and fails this test.
        Knot.launch(new String[0], FabricStartTest.class.getName());
    }

    /** Runs inside the game's class loader, after the launch applied the mixins. */
    public static void main(String[] args) {
        // The mods are loaded first, so the entrypoint calls have mods to run. Main entrypoints
        // run before client ones.
        FabricLoaderImpl.INSTANCE.load();
        FabricLoaderImpl.INSTANCE.invokeEntrypoints("main");
        FabricLoaderImpl.INSTANCE.invokeEntrypoints("client");
        assertEquals("Fabric", Platform.get().loaderName());
        assertTrue(Mods.isLoaded("ffutilities"));
        assertTrue(Mods.isLoaded("fabric-api"));
        // This checks the negative case: jei is expected to be absent from this run.
        assertFalse(Mods.isLoaded("jei"));
        // This checks that a screen factory was registered under this mod id while the entrypoints
        // ran.
        assertTrue(ConfigScreenFactoryRegistry.INSTANCE.getFactory("ffutilities").isPresent());
    }
}
