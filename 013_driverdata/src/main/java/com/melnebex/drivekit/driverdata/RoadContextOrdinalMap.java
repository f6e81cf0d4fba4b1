package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.databaseutils.entity.RoadContext;

// Switch lookup table over RoadContext ordinals
public abstract class RoadContextOrdinalMap {

    public static final int[] $SwitchMap$com$melnebex$drivekit$databaseutils$entity$RoadContext;

    static {
        int[] map = new int[RoadContext.values().length];
        try {
            map[RoadContext.TRAFFIC_JAM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[RoadContext.HEAVY_URBAN_TRAFFIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[RoadContext.CITY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[RoadContext.SUBURBAN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[RoadContext.EXPRESSWAYS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$databaseutils$entity$RoadContext = map;
    }
}
