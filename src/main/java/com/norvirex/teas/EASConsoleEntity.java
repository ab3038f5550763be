/*
 * Turns one storm report into chat alerts for the players carrying a transmitter tuned to this
 * console. notifyStormDetection works out the storm's heading from its velocity and has
 * StormDamageAreaCalculator size a hit zone and a lead zone. It then sends every player in the
 * level who is both tuned and within range a set of lines describing the storm and the two zones.
 * A player is tuned when any transmitter in their inventory stores this console's packed position
 * together with the level's dimension id.
 */
package com.norvirex.teas;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Block entity of the EAS console. The storm tracker hands it each storm it detects nearby, and it
 * alerts the players carrying a transmitter tuned to this console.
 */
public class EASConsoleEntity extends BlockEntity {

    public EASConsoleEntity(BlockPos pos, BlockState state) {
        super(RegistryHandler.EAS_CONSOLE_ENTITY.get(), pos, state);
    }

    /**
     * Expects the calculator to return at least two areas: index 0 is the hit zone and index 1 is
     * the lead zone.
     */
    public void notifyStormDetection(ServerLevel level, BlockPos pos, long stormId, Vec3 stormPos, int stormType, int stage,
                                     int windspeed, int movementSpeedMPH, Vec3 velocity) {
        // Heading 0° points along +Z and 90° along +X, as the warning-area calculator takes it. A storm
        // without horizontal movement gets the calculator's estimated heading.
        boolean moving = velocity.horizontalDistance() > 0;
        // atan2(x, z) gives 0° for +Z and 90° for +X, and adding 360 before taking the remainder
        // folds negative angles into 0..360. For example, velocity (0, 0, -5) gives 180 and
        // velocity (-1, 0, 0) gives -90 + 360 = 270.
        float heading = (float) ((Math.toDegrees(Math.atan2(velocity.x, velocity.z)) + 360.0) % 360.0);
        StormDamageAreaCalculator.WarningArea[] areas = moving
                ? StormDamageAreaCalculator.calculateWarningArea(stormPos, stormType, stage, windspeed, heading)
                : StormDamageAreaCalculator.calculateWarningArea(stormPos, stormType, stage, windspeed);

        String dimension = level.dimension().location().toString();
        // The range is squared so that it can be compared with distSqr without a square root. That
        // distance runs between block positions and includes height, so a player 1100 blocks away
        // on the same level gets nothing.
        double maxDistance = EasTransmitterItem.EAS_RANGE * EasTransmitterItem.EAS_RANGE;
        for (ServerPlayer player : level.players()) {
            // Both conditions must pass. A player who is in range but holds an untuned transmitter
            // is skipped, and so is a tuned player who is out of range.
            if (!isTunedTo(player.getInventory(), pos, dimension) || pos.distSqr(player.blockPosition()) > maxDistance) {
                continue;
            }
            player.sendSystemMessage(Component.literal("EAS ALERT: " + (stormType == 0 ? "Tornado" : "Thunderstorm") + " (stage " + stage + ") detected")
                    .withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
            player.sendSystemMessage(Component.literal("Position: " + (int) stormPos.x + ", " + (int) stormPos.y + ", " + (int) stormPos.z).withStyle(ChatFormatting.GRAY));
            player.sendSystemMessage(Component.literal("Winds: " + windspeed + " mph").withStyle(ChatFormatting.GRAY));
            // The heading shown is the hit zone's rotation, not the raw velocity angle. For a
            // storm that is standing still, that rotation is the calculator's estimated heading,
            // which is why the line is marked "(estimated)".
            player.sendSystemMessage(Component.literal("Movement: " + movementSpeedMPH + " mph, heading " + Math.round(areas[0].rotationDeg) + "°"
                    + (moving ? "" : " (estimated)")).withStyle(ChatFormatting.GRAY));
            player.sendSystemMessage(describeZone("Hit zone", areas[0]).withStyle(ChatFormatting.GOLD));
            player.sendSystemMessage(describeZone("Lead zone", areas[1]).withStyle(ChatFormatting.YELLOW));
        }
    }

    /**
     * The half-sizes are doubled to give the full size, and %.0f rounds to whole blocks. A
     * halfWidth of 1200 and a halfHeight of 3200 read as "2400 x 6400".
     */
    private static MutableComponent describeZone(String name, StormDamageAreaCalculator.WarningArea area) {
        return Component.literal(String.format("%s: %.0f x %.0f blocks around %.0f, %.0f", name,
                area.halfWidth * 2.0, area.halfHeight * 2.0, area.centerX, area.centerZ));
    }

    /** True when a transmitter in the inventory has this console as its active channel. */
    private static boolean isTunedTo(Inventory inventory, BlockPos pos, String dimension) {
        // Every slot the inventory reports is searched, so a tuned transmitter counts anywhere in
        // the inventory, not only in the hands.
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
            if (stack.getItem() instanceof EasTransmitterItem && customData != null) {
                CompoundTag tag = customData.copyTag();
                // The dimension check is needed because a packed position says nothing about the
                // level. A console at the same coordinates in another dimension must not match.
                if (tag.contains("activeChannel") && tag.getLong("activeChannel") == pos.asLong()
                        && tag.getString("activeDimension").equals(dimension)) {
                    return true;
                }
            }
        }
        return false;
    }
}
