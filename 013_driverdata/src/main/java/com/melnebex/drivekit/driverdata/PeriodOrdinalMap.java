/*
 * Gives WEEK the case number 1, MONTH 2 and YEAR 3 for a switch over DKPeriod that reads the array
 * at the period's ordinal.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.databaseutils.entity.DKPeriod;

// Switch lookup table over DKPeriod ordinals
public abstract class PeriodOrdinalMap {

    /**
     * Any period not stored below maps to 0.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$databaseutils$entity$DKPeriod;

    static {
        int[] map = new int[DKPeriod.values().length];
        try {
            // A NoSuchFieldError for a missing constant is caught so that only its own slot stays
            // 0.
            map[DKPeriod.WEEK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DKPeriod.MONTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DKPeriod.YEAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$databaseutils$entity$DKPeriod = map;
    }
}
