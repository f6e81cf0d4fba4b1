/*
 * Maps SynchronizationType ordinals to case numbers: DEFAULT to 1, CACHE to 2, any other constant
 * to 0.
 */
package com.melnebex.drivekit.challenge;

import com.melnebex.drivekit.core.SynchronizationType;

public abstract class SynchronizationTypeOrdinals {

    // Maps each SynchronizationType ordinal to its switch case index
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$SynchronizationType;

    static {
        int[] ordinals = new int[SynchronizationType.values().length];
        // A constant missing at run time raises NoSuchFieldError, which is ignored so its slot
        // stays 0.
        try {
            ordinals[SynchronizationType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SynchronizationType.CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$core$SynchronizationType = ordinals;
    }

}
