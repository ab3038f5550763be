// Stand-in for the weather mod's storm: the public fields that the storm tracker reads.
package dev.protomanly.pmweather.weather;

import net.minecraft.world.phys.Vec3;

public class Storm {
    public long ID;
    public int stormType;
    public int stage;
    public Vec3 position;
    public int windspeed;
    public Vec3 velocity;

    public Storm(long id, int stormType, int stage, Vec3 position, int windspeed, Vec3 velocity) {
        this.ID = id;
        this.stormType = stormType;
        this.stage = stage;
        this.position = position;
        this.windspeed = windspeed;
        this.velocity = velocity;
    }
}
