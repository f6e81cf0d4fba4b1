/*
 * Builds a lookup table once, at class load, that turns each CancelTrip constant's ordinal into a
 * fixed case number from 1 to 10, so that switches on CancelTrip can branch on stable numbers.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip;

// Maps enum ordinals to switch case indexes.
public abstract class CancelTripSwitchMap {
    /**
     * Index with CancelTrip.ordinal(). USER gives 1 through to BLUETOOTH_DEVICE_NO_SPEED at 10.
     * The numbering differs from RecorderCancelSwitchMap, so values from the two tables are not
     * interchangeable.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$CancelTrip;

    static {
        // Sized from the enum at runtime. A slot not set below stays 0, which matches no case.
        int[] mapping = new int[CancelTrip.values().length];
        // Each assignment is wrapped on its own. A constant missing from the runtime enum then
        // raises NoSuchFieldError for that entry only; the error is ignored, the slot stays 0 and
        // the other entries still fill.
        try {
            mapping[CancelTrip.USER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CancelTrip.HIGHSPEED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CancelTrip.NO_SPEED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CancelTrip.NO_BEACON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CancelTrip.NO_BLUETOOTH_DEVICE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CancelTrip.MISSING_CONFIGURATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CancelTrip.NO_GPS_DATA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CancelTrip.RESET.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CancelTrip.BEACON_NO_SPEED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CancelTrip.BLUETOOTH_DEVICE_NO_SPEED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$CancelTrip = mapping;
    }
}
