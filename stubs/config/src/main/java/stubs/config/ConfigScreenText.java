// Stand-in helper for NeoForge 21.1's ConfigurationScreen (also shipped on Fabric by Forge Config API Port): the
// text both loaders' config screen stand-ins show for a mod — each config file, its sections and key = value lines.
package stubs.config;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ConfigScreenText {
    private ConfigScreenText() {}

    public static List<String> lines(String modId) {
        List<String> lines = new ArrayList<>();
        for (ModConfig config : ConfigTracker.INSTANCE.configsFor(modId)) {
            if (!(config.getSpec() instanceof ModConfigSpec spec)) continue;
            lines.add(config.getFileName() + " (" + config.getType().extension() + ")" + (spec.isLoaded() ? "" : " - not loaded"));
            if (!spec.isLoaded()) continue;
            List<String> section = List.of();
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                List<String> path = value.getPath();
                List<String> parent = path.subList(0, path.size() - 1);
                if (!parent.equals(section)) {
                    section = parent;
                    lines.add("[" + String.join(".", parent) + "]");
                }
                Object v = value.get();
                lines.add("  " + path.get(path.size() - 1) + " = " + (v instanceof String s ? '"' + s + '"' : v));
            }
        }
        return lines;
    }
}
