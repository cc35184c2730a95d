// Stand-in for NeoForge's generic config screen as Forge Config API Port ships it on Fabric
// (net.neoforged.neoforge.client.gui.ConfigurationScreen(String modId, Screen parent)): draws each config file of
// the mod and its key = value lines (shared text: stubs.config.ConfigScreenText) and returns to the parent on close.
package net.neoforged.neoforge.client.gui;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import stubs.config.ConfigScreenText;

public class ConfigurationScreen extends Screen {
    protected final String modId;
    protected final Screen parent;

    public ConfigurationScreen(String modId, Screen parent) {
        super(Component.translatableWithFallback("neoforge.configuration.uitext.title", "%s Configuration",
                FabricLoader.getInstance().getModContainer(modId).map(mod -> mod.getMetadata().getName()).orElse(modId)));
        this.modId = modId;
        this.parent = parent;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.drawCenteredString(font, title, width / 2, 8, 0xFFFFFF);
        int y = 24;
        for (String line : ConfigScreenText.lines(modId)) {
            guiGraphics.drawString(font, line, 8, y, 0xFFFFFF);
            y += font.lineHeight + 1;
        }
    }

    @Override
    public void onClose() { minecraft.setScreen(parent); }
}
