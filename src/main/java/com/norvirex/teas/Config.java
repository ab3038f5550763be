/*
 * Declares the mod's user settings as a NeoForge config spec. A static initializer walks one
 * builder through four named sections, storing each typed value handle in a static final field
 * before freezing the layout into SPEC. Other code reads the handles directly or through the
 * safeGet helpers, which return a caller-supplied default while the config has not been loaded
 * yet. Values become readable only after SPEC is registered and its file loaded; before that a
 * handle's get throws IllegalStateException.
 */
package com.norvirex.teas;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "teas", bus = EventBusSubscriber.Bus.MOD)
public class Config
{
    // Storm shape configuration
    public static final ModConfigSpec.DoubleValue TORNADO_ELONGATION_FACTOR;
    /**
     * Each field holds a handle rather than a value: calling get on it returns whatever the loaded
     * file currently says, so changes on reload show up without reassigning the field.
     */
    public static final ModConfigSpec.DoubleValue TORNADO_ASYMMETRY_FACTOR;
    public static final ModConfigSpec.DoubleValue ORGANIC_VARIATION_MIN;
    public static final ModConfigSpec.DoubleValue ORGANIC_VARIATION_MAX;
    public static final ModConfigSpec.BooleanValue ENABLE_SHAPE_EVOLUTION;
    
    // Rendering configuration
    public static final ModConfigSpec.DoubleValue LINE_WIDTH;
    public static final ModConfigSpec.DoubleValue MIN_POLYGON_SIZE;
    public static final ModConfigSpec.BooleanValue ENABLE_LOD;
    public static final ModConfigSpec.IntValue MAX_RENDER_DISTANCE;
    public static final ModConfigSpec.IntValue LOD_DISTANCE_THRESHOLD;
    public static final ModConfigSpec.BooleanValue ENABLE_ADAPTIVE_QUALITY;
    public static final ModConfigSpec.BooleanValue REDUCE_LOGGING;
    
    // Lightning configuration
    public static final ModConfigSpec.IntValue LIGHTNING_DISPLAY_DURATION;
    public static final ModConfigSpec.IntValue LIGHTNING_FADE_START_TIME;
    public static final ModConfigSpec.IntValue LIGHTNING_UPDATE_INTERVAL;
    public static final ModConfigSpec.DoubleValue LIGHTNING_ICON_SIZE;
    public static final ModConfigSpec.BooleanValue ENABLE_LIGHTNING_DISPLAY;
    
    // Performance configuration
    public static final ModConfigSpec.IntValue CACHE_CLEANUP_INTERVAL;
    public static final ModConfigSpec.IntValue MAX_CACHED_POLYGONS;
    public static final ModConfigSpec.BooleanValue ENABLE_OBJECT_POOLING;
    public static final ModConfigSpec.BooleanValue ENABLE_BATCHED_RENDERING;
    
    // Rendering limits (configurable to prevent crashes)
    public static final ModConfigSpec.IntValue MAX_POLYGONS_PER_FRAME;
    public static final ModConfigSpec.IntValue MAX_TOTAL_VERTICES_PER_FRAME;
    public static final ModConfigSpec.BooleanValue ENABLE_EMERGENCY_MODE;
    
    // Storm type configuration
    public static final ModConfigSpec.BooleanValue ENABLE_ENHANCED_TORNADO_SHAPES;
    public static final ModConfigSpec.BooleanValue ENABLE_SUPERCELL_SHAPES;
    public static final ModConfigSpec.DoubleValue STORM_INTENSITY_SCALING;

    /**
     * Built last in the static block, after every define call, because the builder's layout is
     * fixed once build runs.
     */
    public static final ModConfigSpec SPEC;

    static {
        // One builder is shared by every section, so each push must be matched by a pop before the
        // next section opens or keys would nest under the wrong path.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // push opens a section, so the keys below are stored under it, as in
        // storm_shapes.tornado_elongation_factor; the comment text is written above that section
        // in the file.
        builder.comment("Storm Shape Configuration").push("storm_shapes");
        
        // defineInRange takes key, default, minimum, maximum; here the default 1.8 lies inside 1.0
        // to 3.0, and the spec validates loaded values against these bounds.
        TORNADO_ELONGATION_FACTOR = builder
                .comment("How elongated tornadoes appear (1.0 = circular, 2.0 = very elongated)")
                .defineInRange("tornado_elongation_factor", 1.8, 1.0, 3.0);
                
        TORNADO_ASYMMETRY_FACTOR = builder
                .comment("How asymmetric tornadoes are (0.0 = symmetric, 1.0 = very asymmetric)")
                .defineInRange("tornado_asymmetry_factor", 0.1, 0.0, 1.0);
                
        // The minimum and maximum variation are separate keys with the same allowed range 0.0 to
        // 0.5; by default they are 0.03 and 0.15.
        ORGANIC_VARIATION_MIN = builder
                .comment("Minimum organic variation percentage (0.0 = none, 0.2 = 20%)")
                .defineInRange("organic_variation_min", 0.03, 0.0, 0.5);
                
        ORGANIC_VARIATION_MAX = builder
                .comment("Maximum organic variation percentage (0.0 = none, 0.2 = 20%)")
                .defineInRange("organic_variation_max", 0.15, 0.0, 0.5);
                
        ENABLE_SHAPE_EVOLUTION = builder
                .comment("Enable storm shapes to evolve over time")
                .define("enable_shape_evolution", true);
        
        // Closes storm_shapes so that the rendering keys are not nested inside it.
        builder.pop();

        builder.comment("Rendering Configuration").push("rendering");
        
        LINE_WIDTH = builder
                .comment("Width of polygon outline lines")
                .defineInRange("line_width", 0.015, 0.001, 0.1);
                
        MIN_POLYGON_SIZE = builder
                .comment("Minimum polygon size for rendering")
                .defineInRange("min_polygon_size", 0.2, 0.01, 2.0);
                
        ENABLE_LOD = builder
                .comment("Enable Level of Detail (fewer vertices for distant storms)")
                .define("enable_lod", true);
                
        // By default the LOD threshold of 500 lies at half of this 1000 render distance.
        MAX_RENDER_DISTANCE = builder
                .comment("Maximum distance to render storm polygons")
                .defineInRange("max_render_distance", 1000, 100, 5000);
                
        LOD_DISTANCE_THRESHOLD = builder
                .comment("Distance at which to start reducing polygon quality")
                .defineInRange("lod_distance_threshold", 500, 100, 2000);
                
        ENABLE_ADAPTIVE_QUALITY = builder
                .comment("Automatically adjust quality based on performance")
                .define("enable_adaptive_quality", true);
                
        REDUCE_LOGGING = builder
                .comment("Reduce debug logging frequency")
                .define("reduce_logging", true);
        
        builder.pop();

        builder.comment("Lightning Display Configuration").push("lightning");
        
        // The trailing comments restate the defaults in seconds: 4000 ms is 4 s.
        LIGHTNING_DISPLAY_DURATION = builder
                .comment("How long lightning strikes remain visible (milliseconds)")
                .defineInRange("lightning_display_duration", 4000, 1000, 10000); // 4 seconds
                
        // Its default of 2000 ms is half the 4000 ms display duration above.
        LIGHTNING_FADE_START_TIME = builder
                .comment("When lightning starts fading (milliseconds)")
                .defineInRange("lightning_fade_start_time", 2000, 500, 8000); // 2 seconds
                
        LIGHTNING_UPDATE_INTERVAL = builder
                .comment("How often to update lightning display (milliseconds, lower = smoother but more CPU)")
                .defineInRange("lightning_update_interval", 500, 100, 2000); // 500ms
                
        LIGHTNING_ICON_SIZE = builder
                .comment("Size of lightning icons on radar display")
                .defineInRange("lightning_icon_size", 0.08, 0.02, 0.2);
                
        ENABLE_LIGHTNING_DISPLAY = builder
                .comment("Enable lightning strike display on radar")
                .define("enable_lightning_display", true);
        
        builder.pop();

        builder.comment("Performance Configuration").push("performance");
        
        CACHE_CLEANUP_INTERVAL = builder
                .comment("How often to cleanup cached data (seconds)")
                .defineInRange("cache_cleanup_interval", 30, 5, 300);
                
        MAX_CACHED_POLYGONS = builder
                .comment("Maximum number of polygons to cache")
                .defineInRange("max_cached_polygons", 1000, 10, 10000);
                
        ENABLE_OBJECT_POOLING = builder
                .comment("Enable object pooling for better performance")
                .define("enable_object_pooling", true);
                
        ENABLE_BATCHED_RENDERING = builder
                .comment("Enable batched rendering for similar storms")
                .define("enable_batched_rendering", true);
        
        // Although grouped under its own heading in the field list, this key is defined before the
        // pop that follows, so it is stored as performance.max_polygons_per_frame, and the same
        // holds for the next two keys.
        MAX_POLYGONS_PER_FRAME = builder
                .comment("Maximum polygons to render per frame (prevents crashes)")
                .defineInRange("max_polygons_per_frame", 25, 5, 100);
        
        MAX_TOTAL_VERTICES_PER_FRAME = builder
                .comment("Total vertex budget per frame (prevents GPU overload)")
                .defineInRange("max_total_vertices_per_frame", 1000, 200, 5000);
        
        ENABLE_EMERGENCY_MODE = builder
                .comment("Enable automatic emergency mode when performance drops")
                .define("enable_emergency_mode", true);
        
        builder.pop();

        builder.comment("Storm Type Configuration").push("storm_types");
        
        ENABLE_ENHANCED_TORNADO_SHAPES = builder
                .comment("Enable enhanced tornado shape generation")
                .define("enable_enhanced_tornado_shapes", true);
                
        ENABLE_SUPERCELL_SHAPES = builder
                .comment("Enable supercell storm shape generation")
                .define("enable_supercell_shapes", true);
                
        STORM_INTENSITY_SCALING = builder
                .comment("How much storm intensity affects shape (1.0 = normal, 2.0 = double effect)")
                .defineInRange("storm_intensity_scaling", 1.0, 0.1, 3.0);
        
        builder.pop();

        // build freezes the layout defined above into the spec that the mod registers to load the
        // file.
        SPEC = builder.build();
    }

    /**
     * The method does nothing on load or reload, so no value is cached here; readers always go
     * through the handles.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event)
    {
    }

    // Safe config getters that handle the case where config isn't loaded yet
    public static boolean safeGetBoolean(ModConfigSpec.BooleanValue config, boolean defaultValue) {
        // Only IllegalStateException, which get throws before the config is loaded, turns into the
        // default; a null handle or any other exception still propagates to the caller.
        try {
            return config.get();
        } catch (IllegalStateException e) {
            // Config not loaded yet, return default
            return defaultValue;
        }
    }
    
    /**
     * It follows the same pattern as safeGetBoolean; for example,
     * safeGetInt(MAX_POLYGONS_PER_FRAME, 25) returns 25 before loading and the file's value, from
     * 5 to 100, afterwards.
     */
    public static int safeGetInt(ModConfigSpec.IntValue config, int defaultValue) {
        try {
            return config.get();
        } catch (IllegalStateException e) {
            // Config not loaded yet, return default
            return defaultValue;
        }
    }
    
    /**
     * It follows the same pattern for double settings; the caller's default is returned as given
     * and is not checked against the key's range.
     */
    public static double safeGetDouble(ModConfigSpec.DoubleValue config, double defaultValue) {
        try {
            return config.get();
        } catch (IllegalStateException e) {
            // Config not loaded yet, return default
            return defaultValue;
        }
    }
}
