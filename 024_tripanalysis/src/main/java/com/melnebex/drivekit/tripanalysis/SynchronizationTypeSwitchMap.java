/*
 * Maps SynchronizationType ordinals to switch case numbers, CACHE to 1 and DEFAULT to 2. Any other
 * slot stays 0, and a NoSuchFieldError for a constant absent at runtime is swallowed.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.core.SynchronizationType;

abstract public class SynchronizationTypeSwitchMap {
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$SynchronizationType;

    static {
        int[] map = new int[SynchronizationType.values().length];
        try {
            map[SynchronizationType.CACHE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SynchronizationType.DEFAULT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$core$SynchronizationType = map;
    }
}
