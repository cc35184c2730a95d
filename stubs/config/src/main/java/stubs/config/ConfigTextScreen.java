// Stand-in helper for NeoForge 21.1's ConfigurationScreen (also shipped on Fabric by Forge Config API Port): the
// screen both loaders' ConfigurationScreen stand-ins extend. It draws its title, then each config file of the mod
// with its sections and key = value lines, and returns to the parent screen on close.
package stubs.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigTextScreen extends Screen {
    protected final String modId;
    protected final Screen parent;

    protected ConfigTextScreen(Component title, String modId, Screen parent) {
        super(title);
        this.modId = modId;
        this.parent = parent;
    }

    /**
     * This screen only draws text. Unlike NeoForge's ConfigurationScreen, it has no way to edit or
     * reset values.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.drawCenteredString(font, title, width / 2, 8, 0xFFFFFF);
        int y = 24;
        for (String line : lines(modId)) {
            guiGraphics.drawString(font, line, 8, y, 0xFFFFFF);
            y += font.lineHeight + 1;
        }
    }

    @Override
    public void onClose() { minecraft.setScreen(parent); }

    private static List<String> lines(String modId) {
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
