/*
 * Holds two int tables built once at class load and indexed by enum ordinal. One is for State,
 * where only RUNNING is set. The other is for CancelTrip, where ten constants are numbered 1 to 10
 * in a different order from CancelTripSwitchMap. Each assignment is guarded separately, so a
 * constant absent at run time stays 0 while the rest still load.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder;

public abstract class RecorderSwitchMaps {

    public static final int[] $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$State;
    public static final int[] $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$CancelTrip;

    static {
        // Every State other than RUNNING reads 0, so a lookup here separates RUNNING from all
        // other states.
        int[] stateMap = new int[State.values().length];
        try {
            stateMap[State.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$State = stateMap;

        // For example, BEACON_NO_SPEED is 1 here but 9 in CancelTripSwitchMap, and RESET is 10
        // here but 8 there.
        int[] cancelMap = new int[CancelTrip.values().length];
        try {
            cancelMap[CancelTrip.BEACON_NO_SPEED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cancelMap[CancelTrip.HIGHSPEED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cancelMap[CancelTrip.USER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cancelMap[CancelTrip.NO_BEACON.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cancelMap[CancelTrip.NO_BLUETOOTH_DEVICE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cancelMap[CancelTrip.NO_SPEED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cancelMap[CancelTrip.BLUETOOTH_DEVICE_NO_SPEED.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cancelMap[CancelTrip.MISSING_CONFIGURATION.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cancelMap[CancelTrip.NO_GPS_DATA.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cancelMap[CancelTrip.RESET.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        // The table is assigned to the static field only after every slot is filled.
        $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$CancelTrip = cancelMap;
    }
}
