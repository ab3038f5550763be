package com.norvirex.teas.tornado;

import com.norvirex.teas.EASAddon;
import com.norvirex.teas.EASConsoleEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Singleton that polls PMWeather storms through reflection on server level ticks and forwards
 * qualifying storms to EAS consoles near them. Nothing here runs until an instance is registered
 * for LevelTickEvent.
 */
public class ServerTornadoTracker {
    private static ServerTornadoTracker instance;
    
    private final Map<ResourceKey<Level>, Integer> tickCounters = new ConcurrentHashMap<>();
    private boolean reflectionInitialized = false;
    
    // Reflection fields to access PMWeather
    private Class<?> gameBusEventsClass;
    private Field managersField;
    /**
     * Looked up from the first non-null handler's class and cached, so every later handler is
     * assumed to share that class.
     */
    private Method getStormsMethod;
    
    // Track which storms we've already notified about to avoid spam
    private final Map<Long, Long> notifiedStorms = new ConcurrentHashMap<>();
    /**
     * Milliseconds per storm ID between notifications. Records are kept for twice this long.
     */
    private static final long NOTIFICATION_COOLDOWN = 30000; // 30 seconds
    
    private ServerTornadoTracker() {
        // Initialize reflection on construction
        initializeReflection();
    }
    
    public static ServerTornadoTracker getInstance() {
        if (instance == null) {
            instance = new ServerTornadoTracker();
        }
        return instance;
    }
    
    /**
     * Runs once, from the constructor. On failure the flag stays false, onServerLevelTick returns
     * early for the life of the instance, and the lookup is never retried.
     */
    private void initializeReflection() {
        try {
            // Get the GameBusEvents class
            gameBusEventsClass = Class.forName("dev.protomanly.pmweather.event.GameBusEvents");
            
            // Get the MANAGERS field
            managersField = gameBusEventsClass.getField("MANAGERS");
            
            // Set only after both the class and the field were found.
            reflectionInitialized = true;
            EASAddon.LOGGER.info("ServerTornadoTracker: PMWeather reflection initialized successfully");
            
        } catch (Exception e) {
            EASAddon.LOGGER.warn("ServerTornadoTracker: Failed to initialize PMWeather reflection: {}", e.getMessage());
            reflectionInitialized = false;
        }
    }
    
    @SubscribeEvent
    public void onServerLevelTick(LevelTickEvent.Pre event) {
        // Only check on server side and reduce frequency
        if (event.getLevel().isClientSide() || !reflectionInitialized) return;
        
        // Each server level counts its own ticks, and only once reflection succeeded.
        int tickCounter = tickCounters.merge(event.getLevel().dimension(), 1, Integer::sum);
        // Check every second (20 game ticks)
        if (tickCounter % 20 != 0) return;
        
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            checkForStormsAndNotifyEAS(serverLevel);
        }
    }
    
    /**
     * MANAGERS is read on every pass and keyed by the level's dimension key. Any exception ends
     * the pass for this level. It is logged only when the wall clock falls in the first 50 ms of a
     * 30 s window, so most failures go unlogged.
     */
    private void checkForStormsAndNotifyEAS(ServerLevel level) {
        try {
            // Get the MANAGERS map
            Map<?, ?> managers = (Map<?, ?>) managersField.get(null);
            
            // Get the manager for this dimension
            Object handler = managers.get(level.dimension());
            if (handler == null) return;
            
            // Cache the getStorms method
            if (getStormsMethod == null) {
                getStormsMethod = handler.getClass().getMethod("getStorms");
            }
            
            // Get the storms list
            @SuppressWarnings("unchecked")
            List<Object> storms = (List<Object>) getStormsMethod.invoke(handler);
            
            // An empty or null list also skips cleanupOldNotifications, so old records wait for
            // the next pass that sees storms.
            if (storms == null || storms.isEmpty()) {
                return;
            }
            
            // Process each storm to extract tornado data
            for (Object storm : storms) {
                // Each storm has its own try, so one malformed storm does not stop the rest.
                processStorm(level, storm);
            }
            
            // Clean up old notification records
            cleanupOldNotifications();
            
        } catch (Exception e) {
            // Only log if we haven't logged recently to avoid spam
            if (System.currentTimeMillis() % 30000 < 50) { // Every 30 seconds roughly
                EASAddon.LOGGER.warn("ServerTornadoTracker: Error checking storms: {}", e.getMessage());
            }
        }
    }
    
    private void processStorm(ServerLevel level, Object storm) {
        // Fields are read by name. A missing or differently typed field throws, and the storm is
        // skipped with a warning on every pass.
        try {
            // Extract storm data using reflection
            long stormId = storm.getClass().getField("ID").getLong(storm);
            int stormType = storm.getClass().getField("stormType").getInt(storm);
            int stage = storm.getClass().getField("stage").getInt(storm);
            Vec3 stormPos = (Vec3) storm.getClass().getField("position").get(storm);
            int windspeed = storm.getClass().getField("windspeed").getInt(storm);
            Vec3 velocity = (Vec3) storm.getClass().getField("velocity").get(storm);
            
            // Determine if we should notify about this storm
            if (!shouldNotifyAboutStorm(stormId, stormType, stage)) {
                return;
            }
            
            // Find and notify nearby EAS consoles
            notifyNearbyEASConsoles(level, stormId, stormType, stage, stormPos, windspeed, velocity);
            
            // Mark this storm as notified
            notifiedStorms.put(stormId, System.currentTimeMillis());
            
        } catch (Exception e) {
            EASAddon.LOGGER.warn("ServerTornadoTracker: Error processing storm: {}", e.getMessage());
        }
    }
    
    /**
     * Passes only types 0 and 1 at stage 2 or higher, outside the cooldown. A storm notified at
     * t=0 is refused until t=30000 ms.
     */
    private boolean shouldNotifyAboutStorm(long stormId, int stormType, int stage) {
        // Only notify for storm types 0 and 1
        if (stormType != 0 && stormType != 1) {
            return false;
        }
        
        // Only notify for stage 2+
        if (stormType == 0 && stage < 2) {
            return false;
        }
        if (stormType == 1 && stage < 2) {
            return false;
        }
        
        // Check cooldown
        Long lastNotification = notifiedStorms.get(stormId);
        // Entries between 30 and 60 s old still exist but no longer block a new notification.
        if (lastNotification != null) {
            long timeSinceLastNotification = System.currentTimeMillis() - lastNotification;
            if (timeSinceLastNotification < NOTIFICATION_COOLDOWN) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Looks through the loaded chunks within 1024 blocks of the storm (64 chunks each way from the
     * storm's chunk) for EAS console block entities, and notifies each one within 1024 blocks at its
     * own position.
     */
    private void notifyNearbyEASConsoles(ServerLevel level, long stormId, int stormType, int stage, 
                                       Vec3 stormPos, int windspeed, Vec3 velocity) {
        // Find EAS consoles near the storm
        int notificationCount = 0;
        
        // Search radius in chunks (64 * 16 = 1024 blocks)
        int searchRadius = 64;
        
        // Convert storm position to block position for better search
        BlockPos stormBlockPos = new BlockPos((int)stormPos.x, (int)stormPos.y, (int)stormPos.z);
        
        // Search the chunks around the storm for EAS consoles
        for (int x = -searchRadius; x <= searchRadius; x++) {
            for (int z = -searchRadius; z <= searchRadius; z++) {
                BlockPos chunkPos = stormBlockPos.offset(x * 16, 0, z * 16);
                
                // A failing chunk is skipped without logging, and the scan continues.
                try {
                    // Only already-loaded chunks are read.
                    if (level.isLoaded(chunkPos)) {
                        for (BlockEntity blockEntity : level.getChunkAt(chunkPos).getBlockEntities().values()) {
                            BlockPos checkPos = blockEntity.getBlockPos();
                            
                            // Chunks at the corners of the search square lie beyond 1024 blocks, so
                            // the distance check drops them. Reported speed is the truncated velocity
                            // length times 2.237: a length of 10 gives 22.
                            if (blockEntity instanceof EASConsoleEntity easConsole) {
                                // Calculate actual distance to ensure it's within reasonable range
                                double distanceSq = stormPos.distanceToSqr(checkPos.getX(), checkPos.getY(), checkPos.getZ());
                                
                                // Only notify consoles within 1024 blocks
                                if (distanceSq <= 1024.0 * 1024.0) {
                                    // Calculate velocity in MPH for the console
                                    int movementSpeedMPH = (int)(velocity.length() * 2.237); // Convert m/s to mph
                                    
                                    // Notify the EAS console
                                    try {
                                        easConsole.notifyStormDetection(level, checkPos, stormId, stormPos, stormType, 
                                                                      stage, windspeed, movementSpeedMPH, velocity);
                                        notificationCount++;
                                        
                                        EASAddon.LOGGER.info("ServerTornadoTracker: Notified EAS console at {} about storm {} (type {}, stage {}, distance: {} blocks)",
                                                checkPos, stormId, stormType, stage, String.format("%.1f", Math.sqrt(distanceSq)));
                                    } catch (Exception e) {
                                        // A failing console is logged, and the remaining consoles
                                        // still run.
                                        EASAddon.LOGGER.warn("ServerTornadoTracker: Failed to notify EAS console at {}: {}", checkPos, e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Ignore chunk loading issues
                }
            }
        }
        
        if (notificationCount > 0) {
            EASAddon.LOGGER.info("ServerTornadoTracker: Notified {} EAS consoles about storm {} (type {}, stage {})",
                    notificationCount, stormId, stormType, stage);
        }
    }
    
    /**
     * Drops records older than 60000 ms, which keeps the map from growing with storm IDs that are
     * no longer seen.
     */
    private void cleanupOldNotifications() {
        long currentTime = System.currentTimeMillis();
        notifiedStorms.entrySet().removeIf(entry -> 
            currentTime - entry.getValue() > NOTIFICATION_COOLDOWN * 2); // Keep records for 2x cooldown time
    }
}
