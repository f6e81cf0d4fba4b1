/*
 * Maps DKWorkingHoursTimeSlotStatus ordinals to switch case numbers: DISABLED to 1, PERSONAL to 2
 * and BUSINESS to 3.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHoursTimeSlotStatus;

abstract public class WorkingHoursTimeSlotStatusSwitchMap {
    public static final int[] $SwitchMap$com$melnebex$drivekit$tripanalysis$service$workinghours$DKWorkingHoursTimeSlotStatus;

    static {
        // The array length equals the constant count, so every ordinal is in range. Unlisted
        // constants keep 0, and a NoSuchFieldError for a constant absent at runtime is swallowed,
        // leaving its slot 0.
        int[] map = new int[DKWorkingHoursTimeSlotStatus.values().length];
        try {
            map[DKWorkingHoursTimeSlotStatus.DISABLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DKWorkingHoursTimeSlotStatus.PERSONAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DKWorkingHoursTimeSlotStatus.BUSINESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$tripanalysis$service$workinghours$DKWorkingHoursTimeSlotStatus = map;
    }
}
