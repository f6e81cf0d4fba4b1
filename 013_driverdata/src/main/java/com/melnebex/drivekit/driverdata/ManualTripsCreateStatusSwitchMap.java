/*
 * Maps each ManualTripsCreateStatus ordinal to a case number for switch statements: SUCCESS is 1,
 * FAILED is 2 and INVALID_DATA is 3.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripsCreateStatus;

public abstract class ManualTripsCreateStatusSwitchMap {

    public static final int[] $SwitchMap$com$melnebex$drivekit$driverdata$trip$manualtrip$ManualTripsCreateStatus;

    static {
        // Unlisted constants keep 0, and a NoSuchFieldError for one name leaves only that slot at
        // 0.
        int[] statuses = new int[ManualTripsCreateStatus.values().length];
        try {
            statuses[ManualTripsCreateStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[ManualTripsCreateStatus.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[ManualTripsCreateStatus.INVALID_DATA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$driverdata$trip$manualtrip$ManualTripsCreateStatus = statuses;
    }
}
