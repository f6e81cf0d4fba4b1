/*
 * Builds at class load two lookup tables for switches. The State table maps only RUNNING, to 1.
 * The CancelTrip table numbers ten reasons, from BEACON_NO_SPEED at 1 to RESET at 10.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip;
import com.melnebex.drivekit.tripanalysis.service.recorder.State;

// Maps enum ordinals to switch case indexes.
public abstract class RecorderCancelSwitchMap {
    /**
     * Only RUNNING is mapped, so every other State reads 0. A switch through this table can only
     * tell RUNNING apart from the rest.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$State;
    /**
     * This numbering differs from CancelTripSwitchMap: USER is 3 here but 1 there. Numbers from
     * one table must not be matched against the other.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$CancelTrip;

    static {
        int[] stateMapping = new int[State.values().length];
        // A constant missing at runtime raises NoSuchFieldError, which is ignored, so its slot
        // stays 0 and the table still builds.
        try {
            stateMapping[State.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$State = stateMapping;
        int[] cancelMapping = new int[CancelTrip.values().length];
        try {
            cancelMapping[CancelTrip.BEACON_NO_SPEED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cancelMapping[CancelTrip.HIGHSPEED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            cancelMapping[CancelTrip.USER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            cancelMapping[CancelTrip.NO_BEACON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            cancelMapping[CancelTrip.NO_BLUETOOTH_DEVICE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            cancelMapping[CancelTrip.NO_SPEED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            cancelMapping[CancelTrip.BLUETOOTH_DEVICE_NO_SPEED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            cancelMapping[CancelTrip.MISSING_CONFIGURATION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            cancelMapping[CancelTrip.NO_GPS_DATA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            cancelMapping[CancelTrip.RESET.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$CancelTrip = cancelMapping;
    }
}
