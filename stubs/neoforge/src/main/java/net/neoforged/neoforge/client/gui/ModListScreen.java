// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.gui.ModListScreen): the "Mods" screen listing every
// loaded mod; its Config button opens the config screen the selected mod registered as IConfigScreenFactory.
package net.neoforged.neoforge.client.gui;

import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModInfo;

public class ModListScreen extends Screen {
    private final Screen parent;

    public ModListScreen(Screen parent) {
        super(Component.translatableWithFallback("fml.menu.mods.title", "Mods"));
        this.parent = parent;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.drawCenteredString(font, title, width / 2, 8, 0xFFFFFF);
        int y = 24;
        for (IModInfo mod : ModList.get().getMods()) {
            boolean hasConfig = ModList.get().getModContainerById(mod.getModId()).flatMap(c -> c.getCustomExtension(IConfigScreenFactory.class)).isPresent();
            guiGraphics.drawString(font, mod.getDisplayName() + " " + mod.getVersion() + (hasConfig ? "  [Config]" : ""), 8, y, 0xFFFFFF);
            y += font.lineHeight + 1;
        }
    }

    /** What the Config button does for {@code modId}: opens its config screen; false when it has none. */
    public boolean openConfig(String modId) {
        Optional<Screen> screen = configScreen(modId);
        screen.ifPresent(minecraft::setScreen);
        return screen.isPresent();
    }

    private Optional<Screen> configScreen(String modId) {
        Optional<? extends ModContainer> container = ModList.get().getModContainerById(modId);
        return container.flatMap(c -> c.getCustomExtension(IConfigScreenFactory.class).map(f -> f.createScreen(c, this)));
    }

    @Override
    public void onClose() { minecraft.setScreen(parent); }
}
