// Stand-in for Minecraft 1.21.1's MutableComponent: literal text with its formatting.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        // Formats just pile up here; in the game a later colour replaces an earlier one.
        style.addAll(List.of(formats));
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    /** The text behind its formatting, as a chat log shows it. */
    @Override
    public String toString() {
        return style + " " + text;
    }
}
