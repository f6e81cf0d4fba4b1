/*
 * Builds, once at class load, a table from each DKLocationPriority ordinal to a fixed case number
 * from 1 to 4, which switch code reads by ordinal.
 */
package com.melnebex.drivekit.locationutils;

import com.melnebex.drivekit.locationutils.api.DKLocationPriority;

/**
 * Maps each {@link DKLocationPriority} ordinal to a switch case index (1-based),
 * tolerating constants missing at runtime.
 */
public abstract class DKLocationPriorityOrdinalMap {
    public static final int[] $SwitchMap$com$melnebex$drivekit$locationutils$api$DKLocationPriority;

    static {
        // Sized by the runtime values() count, so any constant not assigned below keeps 0, which
        // matches no case.
        int[] caseIndexes = new int[DKLocationPriority.values().length];
        try {
            caseIndexes[DKLocationPriority.HIGH_ACCURACY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndexes[DKLocationPriority.BALANCED_POWER_ACCURACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndexes[DKLocationPriority.LOW_POWER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndexes[DKLocationPriority.PASSIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$locationutils$api$DKLocationPriority = caseIndexes;
    }

}
