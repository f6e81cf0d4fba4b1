/*
 * Gives CACHE the case number 1 and DEFAULT the number 2 for a switch over SynchronizationType
 * that reads the array by ordinal.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.core.SynchronizationType;

// Switch lookup table over SynchronizationType ordinals
public abstract class SynchronizationTypeOrdinalMap {

    /**
     * Any constant not stored below keeps the default value 0.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$SynchronizationType;

    static {
        int[] map = new int[SynchronizationType.values().length];
        try {
            // A constant missing at run time raises NoSuchFieldError, which is caught here so that
            // only its own slot stays 0.
            map[SynchronizationType.CACHE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SynchronizationType.DEFAULT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$core$SynchronizationType = map;
    }
}
