/*
 * Shows the transmitter item's saved EAS consoles as a scrollable list and lets the player tune
 * the item to one of them. The constructor reads the stack's "channels" tag into EASChannel
 * records and fixes each record's range flag at that moment. init lays out the buttons, render
 * draws the list and tracks the hovered row, and clicks, Tab and Enter move selectedIndex.
 * selectChannel writes the chosen console into the stack and sends it to the server, and Remove
 * rewrites the saved list. Every change to selectedIndex or the list is followed by
 * updateButtonStates, so Select and Remove are active only while selectedIndex points at an
 * existing entry.
 */
package com.norvirex.teas.client;

import com.norvirex.teas.EASConsole;
import com.norvirex.teas.EasTransmitterItem;
import com.norvirex.teas.RegistryHandler;
import com.norvirex.teas.SelectChannelPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class EASTransmitterScreen extends Screen {
    /**
     * The panel is a fixed 320 by 200 pixel box, centred on the screen by init.
     */
    private static final int GUI_WIDTH = 320;
    private static final int GUI_HEIGHT = 200;
    private static final int ENTRY_HEIGHT = 15;
    /**
     * Used only for the lower separator, which sits at topPos + 165, the same y where the
     * clickable list band ends.
     */
    private static final int BUTTON_AREA_HEIGHT = 35;
    /**
     * Offset of the header row from topPos; entries begin one ENTRY_HEIGHT below it, at topPos +
     * 60.
     */
    private static final int LIST_START_Y = 45;
    private static final int EAS_RANGE = EasTransmitterItem.EAS_RANGE;

    // Dynamic positioning
    private int leftPos;
    private int topPos;
    /**
     * Index in channels of the first row drawn, kept between 0 and size minus the page length
     * whenever the list is longer than a page.
     */
    private int scrollOffset = 0;

    // List of saved EAS consoles
    private List<EASChannel> channels;
    /**
     * Channel index under the mouse, or -1; render recomputes it every frame after the list has
     * been drawn, so the hover highlight trails the mouse by one frame.
     */
    private int hoveredIndex = -1;
    /**
     * Channel index of the highlighted selection, or -1 for none; selectChannel and removeChannel
     * act on this value.
     */
    private int selectedIndex = -1;
    /**
     * Time and index of the last single click; mouseClicked compares them with the next click to
     * detect a double-click.
     */
    private long lastClickTime = 0;
    private int lastClickedIndex = -1;

    // Buttons
    private Button selectChannelButton;
    private Button removeChannelButton;

    // Data structure for channels
    public static class EASChannel {
        /**
         * A snapshot taken by loadChannels; inRange is not recomputed until the list is loaded
         * again.
         */
        public final BlockPos pos;
        public final String dimension;
        public final String name;
        public final boolean inRange;

        public EASChannel(BlockPos pos, String dimension, String name, boolean inRange) {
            this.pos = pos;
            this.dimension = dimension;
            this.name = name;
            this.inRange = inRange;
        }

        /**
         * Falls back to the coordinates only when name is null, e.g. "EAS Console at 10, 64, -5".
         */
        public String getDisplayName() {
            return name != null ? name : "EAS Console at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ();
        }

        /**
         * Combines the live dimension with the range flag stored at load time, so walking away or
         * closer changes the label only after Refresh, while changing dimension shows at once.
         */
        public String getStatusText() {
            Player player = Minecraft.getInstance().player;
            Level level = Minecraft.getInstance().level;

            if (player == null || level == null) return "UNKNOWN";

            // The stored dimension is the level's id in its string form, such as
            // "minecraft:overworld", so a plain string comparison is enough.
            if (!dimension.equals(level.dimension().location().toString())) {
                return "OUT OF DIMENSION";
            }

            if (inRange) {
                return "IN RANGE";
            } else {
                return "OUT OF RANGE";
            }
        }
    }

    /**
     * A fixed 120 pixels, which at 15 pixels per entry gives a page of 8 rows.
     */
    private int getAvailableListHeight() {
        return 120;
    }

    private int getMaxDisplayCount() {
        return getAvailableListHeight() / ENTRY_HEIGHT;
    }

    /**
     * The stack the screen was opened with; loadChannels, saveChannels and selectChannel all read
     * and replace its custom data component.
     */
    private ItemStack transmitterStack;

    /**
     * Loading here needs the client player and level, so the list stays empty if the screen is
     * built while either is absent.
     */
    public EASTransmitterScreen(ItemStack transmitterStack) {
        super(Component.literal("EAS Transmitter"));
        this.transmitterStack = transmitterStack;
        this.channels = new ArrayList<>();

        // Load channels from ItemStack NBT
        loadChannels();
    }

    /**
     * Clears first so a reload replaces the list instead of appending duplicates.
     */
    private void loadChannels() {
        this.channels.clear();

        // Get NBT from ItemStack
        CustomData customData = transmitterStack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) return;

        // copyTag gives a separate tag; the stack is only changed when saveChannels or
        // selectChannel sets a new component.
        CompoundTag nbt = customData.copyTag();
        if (!nbt.contains("channels")) return;

        // A "channels" list of any element type other than compound reads back empty.
        ListTag list = nbt.getList("channels", Tag.TAG_COMPOUND);
        Player player = Minecraft.getInstance().player;
        Level level = Minecraft.getInstance().level;

        // Without a player and level no range can be computed, so nothing is listed.
        if (player == null || level == null) return;

        for (int i = 0; i < list.size(); i++) {
            CompoundTag channelNBT = list.getCompound(i);

            // Parse position from NBT
            long posLong = channelNBT.getLong("pos");
            // The packed long written by BlockPos.asLong in saveChannels is unpacked back to x, y
            // and z here.
            BlockPos pos = BlockPos.of(posLong);

            String dimension = channelNBT.getString("dimension");
            String name = channelNBT.getString("name");

            // Check if in range
            boolean inRange = false;
            // Consoles in another dimension are left with inRange false.
            if (dimension.equals(level.dimension().location().toString())) {
                double distance = pos.distSqr(player.blockPosition());
                // Squared distance is compared with the transmitter's 1024 squared (1,048,576),
                // which avoids a square root. The int product fits well below Integer.MAX_VALUE.
                inRange = distance <= (EAS_RANGE * EAS_RANGE);

                // Also verify the block still exists, where the client has its chunk loaded
                if (inRange && level.isLoaded(pos)) {
                    Block block = level.getBlockState(pos).getBlock();
                    // Only a loaded chunk can prove a console gone; when the chunk is not loaded
                    // the distance test alone decides.
                    if (!(block instanceof EASConsole)) {
                        inRange = false; // Block no longer exists
                    }
                }
            }

            // Entries keep their saved order, which is the order shown and the order that indexes
            // refer to.
            this.channels.add(new EASChannel(pos, dimension, name, inRange));
        }
    }

    /**
     * Rewrites the whole "channels" list from the in-memory entries, leaving other keys of the tag
     * such as activeChannel untouched; inRange is not stored because loadChannels recomputes it.
     */
    private void saveChannels() {
        // Save channels to ItemStack NBT
        CustomData customData = transmitterStack.get(DataComponents.CUSTOM_DATA);
        CompoundTag nbt = customData != null ? customData.copyTag() : new CompoundTag();
        ListTag list = new ListTag();

        for (EASChannel channel : this.channels) {
            CompoundTag channelNBT = new CompoundTag();
            // Stored as a packed long so loadChannels can rebuild the position with BlockPos.of.
            channelNBT.putLong("pos", channel.pos.asLong());
            channelNBT.putString("dimension", channel.dimension);
            channelNBT.putString("name", channel.name);
            list.add(channelNBT);
        }
        nbt.put("channels", list);
        // A new CustomData is set because the edits were made on a copy of the tag.
        transmitterStack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
    }

    /**
     * Clears widgets before adding them so running init again does not stack duplicate buttons,
     * and it recomputes the centred origin each time.
     */
    @Override
    protected void init() {
        super.init();

        // Calculate center position
        this.leftPos = (this.width - GUI_WIDTH) / 2;
        // For example a 480 by 270 screen gives leftPos (480 - 320) / 2 = 80 and topPos (270 -
        // 200) / 2 = 35.
        this.topPos = (this.height - GUI_HEIGHT) / 2;

        // Clear existing widgets first
        this.clearWidgets();

        // Add close button
        this.addRenderableWidget(Button.builder(
                        Component.literal("Close"),
                        button -> onClose())
                .bounds(leftPos + GUI_WIDTH - 50, topPos + GUI_HEIGHT - 25, 40, 20)
                .build());

        // Add refresh button
        this.addRenderableWidget(Button.builder(
                        Component.literal("Refresh"),
                        button -> refreshChannels())
                .bounds(leftPos + 10, topPos + GUI_HEIGHT - 25, 60, 20)
                .build());

        // Add select channel button
        this.selectChannelButton = Button.builder(
                        Component.literal("Select Channel"),
                        button -> selectChannel())
                .bounds(leftPos + 80, topPos + GUI_HEIGHT - 25, 80, 20)
                .build();
        // Both buttons start inactive, and updateButtonStates then turns them on if a selection is
        // still valid.
        this.selectChannelButton.active = false;
        this.addRenderableWidget(this.selectChannelButton);

        // Add remove button
        this.removeChannelButton = Button.builder(
                        Component.literal("Remove"),
                        button -> removeChannel())
                .bounds(leftPos + 170, topPos + GUI_HEIGHT - 25, 50, 20)
                .build();
        this.removeChannelButton.active = false;
        this.addRenderableWidget(this.removeChannelButton);

        updateButtonStates();
    }

    /**
     * Rereads the stack and resets scroll and selection, which also refreshes each entry's range
     * flag after the player has moved.
     */
    private void refreshChannels() {
        loadChannels();
        scrollOffset = 0;
        selectedIndex = -1;
        updateButtonStates();
    }

    /**
     * Checks run in order: a valid selection, then player and level, then same dimension, then the
     * range flag; any failure leaves the stack unchanged and the screen open.
     */
    private void selectChannel() {
        if (selectedIndex >= 0 && selectedIndex < this.channels.size()) {
            EASChannel channel = this.channels.get(selectedIndex);
            Player player = Minecraft.getInstance().player;
            Level level = Minecraft.getInstance().level;

            if (player == null || level == null) return;

            // Checked before range because entries in another dimension always carry inRange false
            // and would otherwise get the range message.
            if (!channel.dimension.equals(level.dimension().location().toString())) {
                player.sendSystemMessage(Component.literal("OUT OF DIMENSION").withStyle(ChatFormatting.RED));
                playStaticSound(player);
                return;
            }
            if (!channel.inRange) {
                player.sendSystemMessage(Component.literal("Static comes through the speaker.. maybe you're too far away?")
                        .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
                playStaticSound(player);
                return;
            }

            // Update the transmitter's active channel and save to ItemStack
            CustomData customData = transmitterStack.get(DataComponents.CUSTOM_DATA);
            // Starts from a copy of the existing tag so the saved "channels" list survives
            // alongside the new active channel.
            CompoundTag nbt = customData != null ? customData.copyTag() : new CompoundTag();
            nbt.putLong("activeChannel", channel.pos.asLong());
            nbt.putString("activeDimension", channel.dimension);
            transmitterStack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
            // The server keeps its own copy of the stack, so it is sent the selection too.
            PacketDistributor.sendToServer(new SelectChannelPayload(channel.pos.asLong(), channel.dimension));

            if (Minecraft.getInstance().player != null) {
                Minecraft.getInstance().player.sendSystemMessage(
                        Component.literal("Selected channel: " + channel.getDisplayName()).withStyle(ChatFormatting.GOLD));
            }
            // Closing happens only after a successful selection; every failed check above returns
            // with the screen still open.
            this.onClose();
        }
    }

    /**
     * Removal is written to the stack straight away, and the selection moves to the next entry, or
     * to the new last entry when the removed one was last.
     */
    private void removeChannel() {
        if (selectedIndex >= 0 && selectedIndex < this.channels.size()) {
            this.channels.remove(selectedIndex);
            saveChannels();
            // A shorter list may leave the scroll past its last full page, where the wheel no longer
            // reaches, so it is pulled back.
            scrollOffset = Math.max(0, Math.min(scrollOffset, this.channels.size() - getMaxDisplayCount()));
            // For example, removing index 4 from a five-entry list leaves four entries, so
            // selectedIndex becomes 3; removing the only entry ends at -1.
            if (selectedIndex >= this.channels.size()) {
                selectedIndex = this.channels.size() - 1;
            }
            if (selectedIndex < 0) {
                selectedIndex = -1;
            }
            updateButtonStates();
        }
    }

    /**
     * The null checks cover calls that arrive before init has built the buttons.
     */
    private void updateButtonStates() {
        if (selectChannelButton != null) {
            selectChannelButton.active = (selectedIndex >= 0 && selectedIndex < this.channels.size());
        }
        if (removeChannelButton != null) {
            removeChannelButton.active = (selectedIndex >= 0 && selectedIndex < this.channels.size());
        }
    }

    /**
     * Draws the panel, text and list first, then the hover test, then super.render, which draws
     * the widgets added in init on top.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderGradientBackground(guiGraphics);

        // Draw main background
        guiGraphics.fill(leftPos, topPos, leftPos + GUI_WIDTH, topPos + GUI_HEIGHT, 0xC0101010);
        guiGraphics.fill(leftPos + 2, topPos + 2, leftPos + GUI_WIDTH - 2, topPos + GUI_HEIGHT - 2, 0xC0C0C0C0);

        // Draw title
        guiGraphics.drawCenteredString(this.font, this.title,
                leftPos + GUI_WIDTH / 2, topPos + 8, 0xFFFFFF);

        // Draw subtitle
        guiGraphics.drawCenteredString(this.font, "Select an EAS channel to receive alerts",
                leftPos + GUI_WIDTH / 2, topPos + 20, 0x808080);

        // Draw instructions
        guiGraphics.drawCenteredString(this.font, "Click to select \u2022 Double-click to tune in",
                leftPos + GUI_WIDTH / 2, topPos + GUI_HEIGHT - 40, 0x606060);

        // Render channel list
        renderChannelList(guiGraphics);

        // Update hover state
        int listStartY = topPos + LIST_START_Y + ENTRY_HEIGHT;
        // The clickable band runs from topPos + 60 to topPos + 165; mouseClicked uses the same
        // bounds, so hover and click always agree.
        int listEndY = topPos + LIST_START_Y + ENTRY_HEIGHT + getAvailableListHeight() - ENTRY_HEIGHT;
        int relativeY = mouseY - listStartY;

        if (mouseX >= leftPos + 8 && mouseX <= leftPos + GUI_WIDTH - 8 &&
                mouseY >= listStartY && mouseY < listEndY && relativeY >= 0) {
            // For example a mouse at topPos + 92 gives relativeY 32 and entryIndex 2, so with
            // scrollOffset 3 the hovered channel is index 5.
            int entryIndex = relativeY / ENTRY_HEIGHT;
            hoveredIndex = scrollOffset + entryIndex;
            // Rows past the end of a short list, or past the page length, are not hovered.
            if (hoveredIndex >= this.channels.size() || entryIndex >= getMaxDisplayCount()) {
                hoveredIndex = -1;
            }
        } else {
            hoveredIndex = -1;
        }

        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * The list area starts with a header row; an empty list shows only the two hint lines and no
     * headers, separators or count.
     */
    private void renderChannelList(GuiGraphics guiGraphics) {
        int startY = topPos + LIST_START_Y;

        if (this.channels.isEmpty()) {
            guiGraphics.drawString(this.font, "No saved EAS channels",
                    leftPos + 10, startY, 0x808080, true);
            guiGraphics.drawString(this.font, "Right-click an EAS Console to save it",
                    leftPos + 10, startY + 12, 0x808080, true);
            return;
        }

        // Draw headers
        guiGraphics.drawString(this.font, "Channel", leftPos + 10, startY, 0x404040, true);
        guiGraphics.drawString(this.font, "Position", leftPos + 120, startY, 0x404040, true);
        guiGraphics.drawString(this.font, "Status", leftPos + 220, startY, 0x404040, true);

        startY += ENTRY_HEIGHT;

        // Draw separator
        guiGraphics.hLine(leftPos + 8, leftPos + GUI_WIDTH - 8, startY - 3, 0x404040);

        // Draw channels
        int maxDisplayCount = getMaxDisplayCount();
        // For example 10 channels with scrollOffset 2 draw min(8, 8) = 8 rows, indexes 2 to 9.
        int displayCount = Math.min(maxDisplayCount, this.channels.size() - scrollOffset);

        for (int i = 0; i < displayCount; i++) {
            int index = i + scrollOffset;
            if (index >= this.channels.size()) break;

            EASChannel channel = this.channels.get(index);
            int yPos = startY + i * ENTRY_HEIGHT;

            // Highlight selected or hovered entry
            if (index == selectedIndex) {
                // The selected highlight wins over hover when the mouse is on the selected row.
                guiGraphics.fill(leftPos + 8, yPos - 2, leftPos + GUI_WIDTH - 8, yPos + ENTRY_HEIGHT - 2, 0x600080FF);
            } else if (index == hoveredIndex) {
                guiGraphics.fill(leftPos + 8, yPos - 2, leftPos + GUI_WIDTH - 8, yPos + ENTRY_HEIGHT - 2, 0x40FFFFFF);
            }

            // Channel name/description
            int nameColor = channel.inRange ? 0xFFFFFF : 0x808080;
            // Names longer than 15 characters are cut to 12 plus "...", so the text never exceeds
            // 15 characters and stays clear of the Position column.
            String displayName = channel.getDisplayName();
            if (displayName.length() > 15) {
                displayName = displayName.substring(0, 12) + "...";
            }
            guiGraphics.drawString(this.font, displayName,
                    leftPos + 10, yPos, nameColor, true);

            // Position
            String posText = String.format("(%d, %d, %d)", channel.pos.getX(), channel.pos.getY(), channel.pos.getZ());
            guiGraphics.drawString(this.font, posText,
                    leftPos + 120, yPos, nameColor, true);

            // Status
            String statusText = channel.getStatusText();
            // Both OUT labels are red, IN RANGE is green, and anything else, such as UNKNOWN when
            // there is no player or level, falls through to yellow.
            int statusColor = 0xFFFFFF;
            if (statusText.contains("OUT OF DIMENSION")) {
                statusColor = 0xFF5555;
            } else if (statusText.contains("OUT OF RANGE")) {
                statusColor = 0xFF5555;
            } else if (statusText.contains("IN RANGE")) {
                statusColor = 0x55FF55;
            } else {
                statusColor = 0xFFFF55;
            }

            guiGraphics.drawString(this.font, statusText, leftPos + 220, yPos, statusColor, true);
        }

        // Draw bottom separator above the button area
        guiGraphics.hLine(leftPos + 8, leftPos + GUI_WIDTH - 8, topPos + GUI_HEIGHT - BUTTON_AREA_HEIGHT, 0x404040);

        // Show count
        if (this.channels.size() > maxDisplayCount) {
            // For example 10 channels with scrollOffset 2 show "Showing 3-10 of 10"; the line
            // appears only when the list is longer than one page.
            guiGraphics.drawString(this.font,
                    String.format("Showing %d-%d of %d",
                            scrollOffset + 1,
                            Math.min(scrollOffset + maxDisplayCount, this.channels.size()),
                            this.channels.size()),
                    leftPos + 10, topPos + GUI_HEIGHT - 40, 0x808080, true);
        }
    }

    /**
     * Only left clicks inside the list band are consumed; everything else, including the buttons,
     * goes to the superclass.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) { // Left click
            int listStartY = topPos + LIST_START_Y + ENTRY_HEIGHT;
            int listEndY = topPos + LIST_START_Y + ENTRY_HEIGHT + getAvailableListHeight() - ENTRY_HEIGHT;
            int relativeY = (int)mouseY - listStartY;

            if (mouseX >= leftPos + 8 && mouseX <= leftPos + GUI_WIDTH - 8 &&
                    mouseY >= listStartY && mouseY < listEndY && relativeY >= 0) {

                int entryIndex = relativeY / ENTRY_HEIGHT;
                // The row under the mouse is turned into a channel index the same way render
                // computes hoveredIndex.
                int clickedIndex = scrollOffset + entryIndex;

                if (clickedIndex < this.channels.size() && entryIndex < getMaxDisplayCount()) {
                    // Check for double-click
                    long currentTime = System.currentTimeMillis();
                    // A second click on the same entry within 500 ms tunes in; selectChannel acts
                    // on selectedIndex, which the first click of the pair set to this entry.
                    if (clickedIndex == lastClickedIndex && currentTime - lastClickTime < 500) {
                        // Double-click - select channel
                        selectChannel();
                        return true;
                    }

                    // Single click - update selection
                    selectedIndex = clickedIndex;
                    // Recorded so the next click can be tested against this one.
                    lastClickedIndex = clickedIndex;
                    lastClickTime = currentTime;

                    updateButtonStates();
                    return true;
                }
            }
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Scrolling works anywhere on the screen, and only when the list is longer than one page.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scroll in list
        if (this.channels.size() > getMaxDisplayCount()) {
            int maxScroll = this.channels.size() - getMaxDisplayCount();
            // Wheel up (positive scrollY) moves toward the top; e.g. with 10 channels maxScroll is
            // 2, so the offset stays within 0 to 2.
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) Math.signum(scrollY)));
            return true;
        }

        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Handle Tab key to cycle the selection
        if (keyCode == GLFW.GLFW_KEY_TAB && !this.channels.isEmpty()) {
            // Only Shift alone steps backward; Shift combined with any other modifier steps forward.
            if (modifiers == GLFW.GLFW_MOD_SHIFT) { // Shift+Tab
                // Both directions wrap: with no selection (-1), Tab picks 0 and Shift+Tab picks
                // the last entry.
                selectedIndex = (selectedIndex <= 0) ? this.channels.size() - 1 : selectedIndex - 1;
            } else { // Tab
                selectedIndex = (selectedIndex >= this.channels.size() - 1) ? 0 : selectedIndex + 1;
            }

            // Ensure selected item is visible
            int maxDisplayCount = getMaxDisplayCount();
            // Scrolls just far enough to show the selection; e.g. selecting index 9 with 8 rows
            // per page sets scrollOffset to 9 - 8 + 1 = 2.
            if (selectedIndex < scrollOffset) {
                scrollOffset = selectedIndex;
            } else if (selectedIndex >= scrollOffset + maxDisplayCount) {
                scrollOffset = selectedIndex - maxDisplayCount + 1;
            }

            updateButtonStates();
            return true;
        }

        // Handle Enter key
        if (keyCode == GLFW.GLFW_KEY_ENTER) {
            // It is consumed even with no selection, in which case selectChannel does nothing.
            selectChannel();
            return true;
        }

        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * Replaces the default background with the same dark gradient that render draws.
     */
    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderGradientBackground(guiGraphics);
    }

    // Dark translucent gradient over the whole screen
    private void renderGradientBackground(GuiGraphics guiGraphics) {
        // The gradient covers the whole screen, from a lighter top to a darker bottom, behind the
        // panel.
        guiGraphics.fillGradient(0, 0, this.width, this.height, 0xC0101010, 0xD0101010);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Plays at the player's own block position as feedback for a failed selection.
     */
    private void playStaticSound(Player player) {
        try {
            // Any exception thrown while getting or playing the registered static sound drops to
            // the quieter, low-pitched vanilla button click.
            player.level().playSound(
                    player,
                    player.blockPosition(),
                    RegistryHandler.STATIC_SOUND.get(),
                    net.minecraft.sounds.SoundSource.PLAYERS,
                    0.5f,
                    1.0f
            );
        } catch (Exception e) {
            // Fall back to a vanilla sound if the custom sound fails
            player.level().playSound(
                    player,
                    player.blockPosition(),
                    SoundEvents.UI_BUTTON_CLICK.value(),
                    net.minecraft.sounds.SoundSource.PLAYERS,
                    0.3f,
                    0.1f
            );
        }
    }
}
