// Stand-in for Minecraft 1.21.1 (net.minecraft.client.gui.screens.Screen): a titled screen with its size,
// the modifier-key queries (read from Minecraft's keyboard) and render hooks drawing into a GuiGraphics.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;

    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}

    /**
     * Draws nothing here, unlike Minecraft's Screen.render, which draws the background and
     * widgets.
     */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {}

    public void tick() {}

    public void removed() {}

    public void onClose() { minecraft.setScreen(null); }

    public static boolean hasShiftDown() { return keyDown(340) || keyDown(344); }

    private static boolean keyDown(int key) { return Minecraft.getInstance().keyboardHandler.isKeyDown(key); }
}
