// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.gui.ConfigurationScreen): the generic config screen
// built from a mod's registered configs. The stand-in draws each config file and its key = value lines (shared
// text: stubs.config.ConfigScreenText) and returns to the parent screen on close.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import stubs.config.ConfigScreenText;

public class ConfigurationScreen extends Screen {
    protected final ModContainer mod;
    protected final Screen parent;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.translatableWithFallback("neoforge.configuration.uitext.title", "%s Configuration", mod.getModInfo().getDisplayName()));
        this.mod = mod;
        this.parent = parent;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.drawCenteredString(font, title, width / 2, 8, 0xFFFFFF);
        int y = 24;
        for (String line : ConfigScreenText.lines(mod.getModId())) {
            guiGraphics.drawString(font, line, 8, y, 0xFFFFFF);
            y += font.lineHeight + 1;
        }
    }

    @Override
    public void onClose() { minecraft.setScreen(parent); }
}
