package com.norvirex.teas;

import net.minecraft.world.phys.Vec3;

public class StormDamageAreaCalculator {
    
    /**
     * Calculate warning area rectangles for a storm
     * Returns: [current_hit_zone, future_hit_zone]
     */
    public static WarningArea[] calculateWarningArea(Vec3 stormPos, int stormType, int stormStage, int windspeed, float stormMovementDirection) {
        // Calculate storm effect size based on type and intensity
        float baseWidth, baseLength, leadTime;
        
        // Only type 0 counts as a tornado; every other value takes the thunderstorm branch.
        // Tornado sizing ignores windspeed, and thunderstorm sizing ignores stage.
        if (stormType == 0) { // Tornado
            if (stormStage < 3) { // Weak
                baseWidth = 1600.0f;
                baseLength = 4800.0f; // 3x width
                leadTime = 2400.0f;   // 1.5x width
            } else { // Violent
                baseWidth = 2400.0f;
                baseLength = 6400.0f;
                leadTime = 3200.0f;
            }
        } else { // Thunderstorm
            if (windspeed >= 100) { // Severe
                baseWidth = 4800.0f;
                baseLength = 9600.0f;
                leadTime = 4800.0f;
            } else if (windspeed >= 75) { // Significant
                baseWidth = 3200.0f;
                baseLength = 6400.0f;
                leadTime = 3200.0f;
            } else { // Weak
                baseWidth = 2400.0f;
                baseLength = 4800.0f;
                leadTime = 2400.0f;
            }
        }
        
        // Convert movement direction to radians
        double angleRad = Math.toRadians(stormMovementDirection);
        // A heading of 0° points along +Z and 90° along +X.
        double dx = Math.sin(angleRad);
        double dz = Math.cos(angleRad);
        
        // --- Zone 1: current strike area, starting at the storm ---
        float halfW1 = baseWidth / 2.0f;
        float halfL1 = baseLength / 2.0f;
        // The center is pushed forward by half the length, so the zone's rear edge sits at the
        // storm. For a weak thunderstorm at z=0 heading 0°, the center is z=2400 and the span is
        // 0..4800.
        double cx1 = stormPos.x + dx * halfL1;
        double cz1 = stormPos.z + dz * halfL1;
        WarningArea zone1 = new WarningArea(cx1, cz1,
                                           halfW1, halfL1,
                                           stormMovementDirection,
                                           stormType, stormStage, windspeed);
        
        // --- Zone 2: lead area directly beyond zone 1 ---
        float halfL2 = leadTime / 2.0f;
        // Zone 2 starts where zone 1 ends and keeps zone 1's width. In the same example the center
        // is 4800 + 1200 = 6000, spanning 4800..7200.
        double cx2 = stormPos.x + dx * (baseLength + halfL2);
        double cz2 = stormPos.z + dz * (baseLength + halfL2);
        WarningArea zone2 = new WarningArea(cx2, cz2,
                                           halfW1, halfL2,
                                           stormMovementDirection,
                                           stormType, stormStage, windspeed);
        
        return new WarningArea[]{zone1, zone2};
    }

    
    /**
     * Calculate warning area with estimated movement direction
     */
    public static WarningArea[] calculateWarningArea(Vec3 stormPos, int stormType, int stormStage, int windspeed) {
        // Use a default movement direction if we don't have real data
        float estimatedDirection = 45.0f;
        
        // Violent tornadoes get a slightly different heading
        if (stormType == 0 && stormStage >= 3) { // Violent tornado
            estimatedDirection = 30.0f;
        }
        
        // These fixed headings apply whenever no real direction is supplied.
        return calculateWarningArea(stormPos, stormType, stormStage, windspeed, estimatedDirection);
    }
    
    /**
     * Rectangle warning area for storms
     */
    public static class WarningArea {
        public final double centerX, centerZ;
        public final float halfWidth;   // 1/2 of target width
        /**
         * Half of the rectangle's extent on its local Z axis, before rotation.
         */
        public final float halfHeight;  // half of the length along the movement direction
        public final float rotationDeg;
        public final int stormType;
        public final int stormStage;
        public final int windspeed;
        
        public WarningArea(double centerX, double centerZ, float halfWidth, float halfHeight,
                           float rotationDeg, int stormType, int stormStage, int windspeed) {
            this.centerX = centerX;
            this.centerZ = centerZ;
            this.halfWidth = halfWidth;
            this.halfHeight = halfHeight;
            this.rotationDeg = rotationDeg;
            this.stormType = stormType;
            this.stormStage = stormStage;
            this.windspeed = windspeed;
        }
        
        /**
         * Returns the four corner positions of this rectangle (rotation applied)
         */
        public Vec3[] getVertices() {
            Vec3[] corners = new Vec3[4];
            double rad = Math.toRadians(rotationDeg);
            double cos = Math.cos(rad);
            double sin = Math.sin(rad);
            // Local (unrotated) corner offsets
            double[][] pts = {
                    {-halfWidth, -halfHeight},
                    {halfWidth, -halfHeight},
                    {halfWidth, halfHeight},
                    {-halfWidth, halfHeight}
            };
            for (int i = 0; i < 4; i++) {
                double dx = pts[i][0];
                double dz = pts[i][1];
                // Local offsets are turned to the heading (0° along +Z, 90° along +X): halfHeight
                // lies along it, (sin, cos), and halfWidth across it, (cos, -sin).
                double x = centerX + dx * cos + dz * sin;
                double z = centerZ - dx * sin + dz * cos;
                // Y is always 0, so the corners describe only a horizontal footprint.
                corners[i] = new Vec3(x, 0, z);
            }
            return corners;
        }
    }
}
