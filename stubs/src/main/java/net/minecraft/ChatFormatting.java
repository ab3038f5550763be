// Stand-in for Minecraft 1.21.1's chat formatting codes, those the mod uses.
package net.minecraft;

/**
 * Seven constants only; the game's enum holds every colour and style code.
 */
public enum ChatFormatting {
    DARK_GRAY, GRAY, RED, GOLD, YELLOW, BOLD, ITALIC
}
