// Stand-in for Minecraft 1.21.1's client: its player, level and open screen, on a 400x240 GUI.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // The size is fixed at 400x240 here; the game passes the window's GUI-scaled size and
            // calls removed() on the old screen.
            screen.init(this, 400, 240);
        }
    }

    /** Draws one frame of the open screen with the mouse at the given point. */
    public GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics guiGraphics = new GuiGraphics(400, 240);
        if (screen != null) {
            screen.render(guiGraphics, mouseX, mouseY, 0);
        }
        return guiGraphics;
    }
}
