/*
 * Maps each SynchronizationType ordinal to a case number: DEFAULT gives 1, CACHE gives 2, and any
 * other constant stays 0.
 */
package com.melnebex.drivekit.coaching;

import com.melnebex.drivekit.core.SynchronizationType;

public abstract class SynchronizationTypeMap {

    // Maps each SynchronizationType ordinal to its switch case index
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$SynchronizationType;

    static {
        int[] map = new int[SynchronizationType.values().length];
        // Separate try blocks let one missing constant leave its slot at 0 without skipping the
        // next assignment.
        try {
            map[SynchronizationType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SynchronizationType.CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$core$SynchronizationType = map;
    }
}
