// Stand-in for NeoForge 21.1 / FML's launch (BootstrapLauncher + ModLauncher + net.neoforged.fml.loading.FMLLoader):
// the outer start. It finds the mod files, collects their [[mixins]] configs plus the NeoForge stand-in's own
// (neoforge-stub.mixins.json, which fires NeoForge's game events at the vanilla points NeoForge patches), and runs
// the game's main class in the transforming class loader. The main class then calls ModLoader.loadMods().
package net.neoforged.fml.loading;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.moddiscovery.ModDiscoverer;
import stubs.launch.MixinLauncher;

public final class FMLLoader {
    private static final String DIST_PROPERTY = "stub.neoforge.dist";

    private FMLLoader() {}

    public static void launch(Dist dist, String mainClass, String[] args) throws Exception {
        System.setProperty(DIST_PROPERTY, dist.name());
        // the event bus logs through log4j-api; without log4j-core, use its simple logger rather than warn about it
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
        List<String> mixinConfigs = new ArrayList<>(List.of("neoforge-stub.mixins.json"));
        for (ModDiscoverer.ModFile file : ModDiscoverer.discover(FMLLoader.class.getClassLoader())) {
            for (String config : file.mixinConfigs()) if (!mixinConfigs.contains(config)) mixinConfigs.add(config);
        }
        MixinLauncher.launch(mixinConfigs, mainClass, args);
    }

    /** The side chosen by {@link #launch} (CLIENT when launched otherwise). */
    public static Dist getDist() {
        return Dist.valueOf(System.getProperty(DIST_PROPERTY, Dist.CLIENT.name()));
    }
}
