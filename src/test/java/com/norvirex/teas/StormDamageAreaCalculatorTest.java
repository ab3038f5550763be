/*
 * Checks the sizes of StormDamageAreaCalculator's warning zones and how they are placed. The hit
 * zone starts at the storm and runs along the heading. The lead zone has the same width and begins
 * where the hit zone ends. A call without a heading estimates one from the storm type and stage.
 */
package com.norvirex.teas;

import static com.norvirex.teas.StormDamageAreaCalculator.calculateWarningArea;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norvirex.teas.StormDamageAreaCalculator.WarningArea;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class StormDamageAreaCalculatorTest {
    private static final Vec3 STORM = new Vec3(0, 64, 0);

    @Test
    void zonesAreSizedByTypeStageAndWindsAndFollowEachOther() {
        // Each line gives the full width, the hit length and the lead length for a storm type,
        // stage and wind speed. For type 0, stage 3, winds 10 the zones are 2400 wide, the hit
        // zone is 6400 long, and the lead zone is 3200 long.
        assertZones(2400, 6400, 3200, 0, 3, 10);
        assertZones(1600, 4800, 2400, 0, 2, 150);
        assertZones(4800, 9600, 4800, 1, 0, 100);
        // For type 1, stage 3, winds of 75 give larger zones than winds of 74, so the size changes
        // at 75.
        assertZones(3200, 6400, 3200, 1, 3, 75);
        assertZones(2400, 4800, 2400, 1, 3, 74);
    }

    /**
     * With heading 0 the zones run along +Z. The hit zone is centred at half its length. The lead
     * zone is centred at the hit length plus half its own length, for example 6400 + 3200 / 2 =
     * 8000.
     */
    private static void assertZones(float width, float length, float lead, int type, int stage, int windspeed) {
        WarningArea[] areas = calculateWarningArea(STORM, type, stage, windspeed, 0f);
        assertEquals(width, areas[0].halfWidth * 2);
        assertEquals(width, areas[1].halfWidth * 2);
        assertEquals(length / 2, areas[0].centerZ);
        assertEquals(length + lead / 2, areas[1].centerZ);
        assertEquals(lead, areas[1].halfHeight * 2);
    }

    @Test
    void withoutMovementTheHeadingIsEstimated() {
        // Each estimated heading depends on the type and stage even though the winds are the same.
        assertEquals(30f, calculateWarningArea(STORM, 0, 3, 150)[0].rotationDeg);
        assertEquals(45f, calculateWarningArea(STORM, 0, 2, 150)[0].rotationDeg);
        assertEquals(45f, calculateWarningArea(STORM, 1, 3, 150)[0].rotationDeg);
    }

    @Test
    void cornersLieAlongAHeadingOffTheAxes() {
        // Vertices 0 and 1 form the back edge and 2 and 3 the front edge. At 45°, a front 4800
        // blocks ahead lies about 3394.11 blocks along both x and z, and the lead zone's back edge
        // meets the hit zone's front edge.
        WarningArea[] areas = calculateWarningArea(STORM, 1, 0, 50, 45f);
        Vec3[] hit = areas[0].getVertices();
        Vec3[] lead = areas[1].getVertices();
        assertMidpoint(0, 0, hit[0], hit[1]);
        double front = 4800 * Math.sqrt(0.5);
        assertMidpoint(front, front, hit[2], hit[3]);
        assertMidpoint(front, front, lead[0], lead[1]);
    }

    private static void assertMidpoint(double x, double z, Vec3 a, Vec3 b) {
        assertEquals(x, (a.x + b.x) / 2, 0.01);
        assertEquals(z, (a.z + b.z) / 2, 0.01);
    }
}
