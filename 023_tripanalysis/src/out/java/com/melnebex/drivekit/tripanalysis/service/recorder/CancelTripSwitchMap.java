/*
 * Builds, once at class load, an int table indexed by CancelTrip ordinal, giving case numbers 1 to
 * 10 in the order listed so code can branch on an int. Each assignment sits in its own try, so a
 * constant missing at run time leaves its slot 0 without stopping the others.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder;

public abstract class CancelTripSwitchMap {

    public static final int[] $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$CancelTrip;

    static {
        // Every ordinal gets a slot, and unlisted constants read 0. These numbers differ from
        // RecorderSwitchMaps: for example, USER is 1 here but 3 there, so values from the two
        // tables cannot be mixed.
        int[] map = new int[CancelTrip.values().length];
        try {
            map[CancelTrip.USER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[CancelTrip.HIGHSPEED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[CancelTrip.NO_SPEED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[CancelTrip.NO_BEACON.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[CancelTrip.NO_BLUETOOTH_DEVICE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[CancelTrip.MISSING_CONFIGURATION.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[CancelTrip.NO_GPS_DATA.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[CancelTrip.RESET.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[CancelTrip.BEACON_NO_SPEED.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[CancelTrip.BLUETOOTH_DEVICE_NO_SPEED.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$CancelTrip = map;
    }
}
