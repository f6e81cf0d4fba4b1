/*
 * Fills a table once, at class load, that gives each of three DKGroupType constants a fixed case
 * number from 1 to 3, so a switch can branch on a stable int.
 */
package com.melnebex.drivekit.dbgroupaccess;

import com.melnebex.drivekit.databaseutils.entity.DKGroupType;

public abstract class DKGroupTypeSwitchMap {
    // Maps each DKGroupType ordinal to its switch case index
    public static final int[] $SwitchMap$com$melnebex$drivekit$databaseutils$entity$DKGroupType;

    static {
        // Sized from values(), so every ordinal is in bounds, and constants not assigned below
        // keep 0.
        int[] map = new int[DKGroupType.values().length];
        try {
            // Each entry catches NoSuchFieldError on its own, so one absent constant leaves the
            // others filled.
            map[DKGroupType.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DKGroupType.JOINED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DKGroupType.NOT_JOINED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$databaseutils$entity$DKGroupType = map;
    }
}
