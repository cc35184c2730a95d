// Stand-in for Fabric Loader's launcher Knot (net.fabricmc.loader.impl.launch.knot.Knot): reads the mods'
// fabric.mod.json files for their mixin configs, then starts the game inside the transforming class loader
// with Fabric API's and the mods' mixins applied.
package net.fabricmc.loader.impl.launch.knot;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.ModContainerImpl;
import stubs.launch.MixinLauncher;

public final class Knot {
    /** Fabric API's own mixins into the game (its tooltip and command callbacks). */
    public static final String FABRIC_API_MIXINS = "fabric-api-stub.mixins.json";

    private Knot() {}

    /** Runs {@code mainClass.main(args)} as the game; exceptions of main propagate. */
    public static void launch(String[] args, String mainClass) throws Exception {
        List<String> mixinConfigs = new ArrayList<>(List.of(FABRIC_API_MIXINS));
        for (ModContainerImpl mod : FabricLoaderImpl.discoverMods(Knot.class.getClassLoader())) {
            mixinConfigs.addAll(mod.mixinConfigs());
        }
        MixinLauncher.launch(mixinConfigs, mainClass, args);
    }
}
