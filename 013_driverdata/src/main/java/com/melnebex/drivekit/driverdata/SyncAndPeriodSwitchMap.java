/*
 * Lookup tables that turn SynchronizationType and DKPeriod constants into small case numbers for
 * switch statements. Each array is indexed by a constant's ordinal and filled once, when the class
 * loads.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.core.SynchronizationType;
import com.melnebex.drivekit.databaseutils.entity.DKPeriod;

public abstract class SyncAndPeriodSwitchMap {

    public static final int[] $SwitchMap$com$melnebex$drivekit$core$SynchronizationType;
    public static final int[] $SwitchMap$com$melnebex$drivekit$databaseutils$entity$DKPeriod;

    static {
        // The array is sized to all constants, so any constant not listed keeps 0. Each store sits
        // in its own try, so a NoSuchFieldError leaves only that entry at 0; for example, DEFAULT
        // maps to 1 and CACHE to 2.
        int[] syncTypes = new int[SynchronizationType.values().length];
        try {
            syncTypes[SynchronizationType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            syncTypes[SynchronizationType.CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$core$SynchronizationType = syncTypes;
        int[] periods = new int[DKPeriod.values().length];
        try {
            periods[DKPeriod.WEEK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            periods[DKPeriod.MONTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            periods[DKPeriod.YEAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$databaseutils$entity$DKPeriod = periods;
    }
}
