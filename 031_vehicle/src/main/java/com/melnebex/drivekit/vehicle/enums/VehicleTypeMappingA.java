/*
 * When the class loads, builds an int array indexed by VehicleType ordinal: CAR reads 1, TRUCK
 * reads 2, and any other or missing constant reads 0.
 */
package com.melnebex.drivekit.vehicle.enums;

public abstract class VehicleTypeMappingA {
    public static final int[] $SwitchMap$com$melnebex$drivekit$vehicle$enums$VehicleType;

    static {
        int[] map = new int[VehicleType.values().length];
        try {
            map[VehicleType.CAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleType.TRUCK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$vehicle$enums$VehicleType = map;
    }
}
