/*
 * Maps SynchronizationType ordinals to switch case numbers, DEFAULT to 1 and CACHE to 2, the
 * reverse of SynchronizationTypeSwitchMap. Other slots stay 0, and a constant absent at runtime is
 * skipped.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.core.SynchronizationType;

abstract public class SynchronizationTypeReverseSwitchMap {
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$SynchronizationType;

    static {
        int[] map = new int[SynchronizationType.values().length];
        try {
            map[SynchronizationType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SynchronizationType.CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$core$SynchronizationType = map;
    }
}
