/*
 * When the class loads, builds an int array indexed by SynchronizationType ordinal in which
 * DEFAULT reads 1, CACHE reads 2 and every other constant reads 0.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.core.SynchronizationType;

public abstract class SynchronizationTypeMapping {
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$SynchronizationType;

    static {
        int[] map = new int[SynchronizationType.values().length];
        // Each entry has its own try, so a constant absent at run time leaves only its own slot at
        // 0.
        try {
            map[SynchronizationType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SynchronizationType.CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$core$SynchronizationType = map;
    }
}
