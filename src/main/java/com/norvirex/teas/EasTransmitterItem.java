/*
 * Handles a handheld item that stores EAS console locations in the stack's custom data. Using it
 * on an EASConsole block appends that console's packed position and dimension to a channels list,
 * on both client and server, and skips duplicates. Using it in the air on the client does one of
 * two things. When sneaking, it opens the transmitter screen. Otherwise it checks the stored
 * activeChannel against the player's dimension, the range, and whether a console still stands
 * there. The tooltip reads the same custom-data keys.
 */
package com.norvirex.teas;

import com.norvirex.teas.client.EASTransmitterScreen;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Shift+Right-click opens the GUI. Right-click (no sneak) reports the active EAS
 * if it matches the dimension and is within EAS_RANGE (1024 blocks).
 */
public class EasTransmitterItem extends Item {

    /**
     * Range in blocks; use compares it squared against a squared distance, and 1024 * 1024 =
     * 1048576 fits in an int.
     */
    public static final int EAS_RANGE = 1024;

    public EasTransmitterItem(Properties props) {
        super(props);
    }

    /**
     * Only the client side does any work; the server falls through to the final sidedSuccess,
     * which yields CONSUME there and SUCCESS on the client.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // Client side: shift+use opens GUI, otherwise check current EAS
        if (level.isClientSide()) {
            if (player.isShiftKeyDown()) {
                // Sneaking takes priority over the channel check, so a sneaking player never gets
                // the status messages.
                openTransmitterGUI(itemStack);
                return InteractionResultHolder.sidedSuccess(itemStack, level.isClientSide());
            }

            CustomData customData = itemStack.get(DataComponents.CUSTOM_DATA);
            if (customData != null) {
                CompoundTag tag = customData.copyTag();
                // Without an activeChannel key nothing is reported and the method ends with the
                // default result.
                if (tag.contains("activeChannel")) {
                    long activePosLong = tag.getLong("activeChannel");
                    String activeDimension = tag.getString("activeDimension");
                    // activeChannel holds a BlockPos packed into a long, the same packing asLong
                    // uses when channels are saved.
                    BlockPos activePos = BlockPos.of(activePosLong);

                    // dimension check
                    if (!activeDimension.equals(level.dimension().location().toString())) {
                        // The dimension is checked before any distance is measured, since
                        // coordinates from different dimensions cannot be compared.
                        player.sendSystemMessage(Component.literal("OUT OF DIMENSION").withStyle(ChatFormatting.RED));
                        playStaticSound(player);
                        return InteractionResultHolder.sidedSuccess(itemStack, true);
                    }

                    // proximity check
                    double distance = activePos.distSqr(player.blockPosition());
                    // distSqr counts all three axes; a console 1500 blocks away gives 2250000,
                    // above 1048576, so the static message is shown instead of the channel.
                    double maxDistance = EAS_RANGE * EAS_RANGE;
                    if (distance > maxDistance) {
                        // The square root is only taken for display; %.0f rounds, so 1500.4 prints
                        // as 1500.
                        double distanceBlocks = Math.sqrt(distance);
                        player.sendSystemMessage(Component.literal("Static comes through the speaker.. maybe you're too far away?").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
                        player.sendSystemMessage(Component.literal("Distance: " + String.format("%.0f", distanceBlocks) + " blocks (Max: " + EAS_RANGE + ")").withStyle(ChatFormatting.GRAY));
                        playStaticSound(player);
                        return InteractionResultHolder.sidedSuccess(itemStack, true);
                    }

                    // still exists? A chunk the client has not loaded reads as air, so it is not judged.
                    var blockState = level.getBlockState(activePos);
                    // An unloaded position also reports the channel as current, so only a loaded
                    // block that is not a console leads to clearing.
                    if (!level.isLoaded(activePos) || blockState.getBlock() instanceof EASConsole) {
                        double distanceBlocks = Math.sqrt(distance);
                        player.sendSystemMessage(Component.literal("Currently tuned to EAS at " + activePos.getX() + ", " + activePos.getY() + ", " + activePos.getZ()).withStyle(ChatFormatting.GOLD));
                        player.sendSystemMessage(Component.literal("Distance: " + String.format("%.0f", distanceBlocks) + " blocks").withStyle(ChatFormatting.GRAY));
                        return InteractionResultHolder.sidedSuccess(itemStack, true);
                    } else {
                        // channel no longer valid - clear the saved active channel
                        player.sendSystemMessage(Component.literal("EAS Console no longer exists at " + activePos).withStyle(ChatFormatting.RED));
                        // Both keys are removed together so the tooltip and later checks never see
                        // a half-cleared channel; the edited tag only takes effect once stored
                        // back with set.
                        tag.remove("activeChannel");
                        tag.remove("activeDimension");
                        itemStack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
                    }
                }
            }
        }

        // Reached on the server, and on the client when there is no custom data or no active
        // channel, or the channel was just cleared.
        return InteractionResultHolder.sidedSuccess(itemStack, level.isClientSide());
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level world = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        Player player = ctx.getPlayer();

        // The client writes the channel and sends its own saved/duplicate message. The server writes
        // it to its own copy of the stack without those messages, so the next sync keeps it, and
        // sends a second confirmation message. CONSUME is returned on both sides.
        if (world.getBlockState(pos).getBlock() instanceof EASConsole) {
            ItemStack stack = ctx.getItemInHand();

            if (world.isClientSide()) {
                saveChannelToTransmitter(stack, pos, world, player);
            } else {
                saveChannelToTransmitter(stack, pos, world, null);
                if (player != null) {
                    player.sendSystemMessage(Component.literal("EAS channel saved to transmitter: " + pos).withStyle(ChatFormatting.GOLD));
                }
            }
            return InteractionResult.CONSUME;
        }
        return super.useOn(ctx);
    }

    /**
     * Appends a channel entry for pos in world's dimension unless an identical one exists; player
     * is only used for chat feedback, and passing null, as the server branch does, makes the
     * method silent.
     */
    private void saveChannelToTransmitter(ItemStack stack, BlockPos pos, Level world, Player player) {
        CustomData component = stack.get(DataComponents.CUSTOM_DATA);
        // The tag is edited here and only stored with set when a channel is added, so a duplicate
        // click leaves the stack's data unchanged.
        CompoundTag tag = component != null ? component.copyTag() : new CompoundTag();

        ListTag channelsList;
        if (tag.contains("channels")) {
            // Entries of any type other than compound are not returned.
            channelsList = tag.getList("channels", Tag.TAG_COMPOUND);
        } else {
            channelsList = new ListTag();
        }

        boolean alreadyExists = false;
        // A channel matches only when both the packed position and the dimension ID agree, so the
        // same coordinates in another dimension are saved as a separate channel.
        for (int i = 0; i < channelsList.size(); i++) {
            CompoundTag channelTag = channelsList.getCompound(i);
            long existingPos = channelTag.getLong("pos");
            String existingDim = channelTag.getString("dimension");
            if (existingPos == pos.asLong() && existingDim.equals(world.dimension().location().toString())) {
                alreadyExists = true;
                break;
            }
        }

        if (!alreadyExists) {
            CompoundTag channelTag = new CompoundTag();
            channelTag.putLong("pos", pos.asLong());
            channelTag.putString("dimension", world.dimension().location().toString());
            // For example, a console at (10, 64, -5) is named "EAS Console at 10, 64, -5".
            channelTag.putString("name", "EAS Console at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ());
            channelsList.add(channelTag);

            // Putting the list back covers the case where it was newly created because no channels
            // key existed.
            tag.put("channels", channelsList);
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

            if (player != null) {
                player.sendSystemMessage(Component.literal("EAS channel saved to transmitter").withStyle(ChatFormatting.GOLD));
            }
        } else {
            if (player != null) {
                player.sendSystemMessage(Component.literal("This EAS channel is already saved").withStyle(ChatFormatting.YELLOW));
            }
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flagIn) {
        super.appendHoverText(stack, context, tooltip, flagIn);

        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        // The active-channel and count lines appear only when custom data exists.
        if (customData != null) {
            CompoundTag tag = customData.copyTag();
            if (tag.contains("activeChannel")) {
                long activePosLong = tag.getLong("activeChannel");
                BlockPos activePos = BlockPos.of(activePosLong);
                String activeDimension = tag.getString("activeDimension");
                tooltip.add(Component.literal("Active Channel:").withStyle(ChatFormatting.GOLD));
                tooltip.add(Component.literal("Position: " + activePos.getX() + ", " + activePos.getY() + ", " + activePos.getZ()).withStyle(ChatFormatting.GRAY));
                tooltip.add(Component.literal("Dimension: " + activeDimension).withStyle(ChatFormatting.GRAY));
            }

            if (tag.contains("channels")) {
                // The count covers compound entries only, the same filter used when saving.
                ListTag channelsList = tag.getList("channels", Tag.TAG_COMPOUND);
                int channelCount = channelsList.size();
                tooltip.add(Component.literal("Saved Channels: " + channelCount).withStyle(ChatFormatting.GRAY));
            }
        }

        // The usage hints and range are added to every tooltip, with or without saved data.
        tooltip.add(Component.literal("Shift+Right-click to:").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.literal("Open menu/connect to EAS Console").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.literal("Right-click while connected to peep the data").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.literal("Range: " + EAS_RANGE + " blocks").withStyle(ChatFormatting.DARK_GRAY));
    }

    // Client-only helpers
    @OnlyIn(Dist.CLIENT)
    private void openTransmitterGUI(ItemStack stack) {
        // Runs only on the client; use calls it solely inside its isClientSide branch, and the
        // screen receives the held stack.
        Minecraft.getInstance().setScreen(new EASTransmitterScreen(stack));
    }

    @OnlyIn(Dist.CLIENT)
    private void playStaticSound(Player player) {
        // Any exception while fetching or playing the registered static sound falls back to a
        // quieter, low-pitched button click, so the player still hears feedback.
        try {
            player.level().playSound(player, player.blockPosition(), RegistryHandler.STATIC_SOUND.get(), SoundSource.PLAYERS, 0.7F, 1.0F);
        } catch (Exception e) {
            player.level().playSound(player, player.blockPosition(), SoundEvents.UI_BUTTON_CLICK.value(), SoundSource.PLAYERS, 0.3F, 0.1F);
        }
    }
}
