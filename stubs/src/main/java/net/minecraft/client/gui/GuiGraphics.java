// Stand-in for Minecraft 1.21.1's GuiGraphics: draws into an image and keeps every string it drew.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final BufferedImage image;
    /** The strings drawn, in order. */
    public final List<String> drawnText = new ArrayList<>();
    private final Graphics2D graphics;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8));
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        graphics.setColor(new Color(color, true));
        // Reversed bounds give a negative size and draw nothing here; the game swaps them first.
        graphics.fillRect(minX, minY, maxX - minX, maxY - minY);
    }

    public void fillGradient(int minX, int minY, int maxX, int maxY, int colorFrom, int colorTo) {
        graphics.setPaint(new GradientPaint(minX, minY, new Color(colorFrom, true), minX, maxY, new Color(colorTo, true)));
        graphics.fillRect(minX, minY, maxX - minX, maxY - minY);
    }

    public void hLine(int minX, int maxX, int y, int color) {
        fill(minX, y, maxX + 1, y + 1, color);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawnText.add(text);
        // As in the game, a colour with no alpha is drawn opaque.
        graphics.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        // dropShadow is ignored here; the game also draws a darker copy one pixel down and to the
        // right.
        graphics.drawString(text, x, y + 7);
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }
}
