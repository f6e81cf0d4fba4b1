/*
 * Builds once, at class load, a table from each SynchronizationType ordinal to a case number:
 * DEFAULT gives 1, CACHE gives 2.
 */
package com.melnebex.drivekit.group;

import com.melnebex.drivekit.core.SynchronizationType;

public abstract class SynchronizationTypeMapping {

    // Switch case index for each SynchronizationType, keyed by ordinal.
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$SynchronizationType;

    static {
        int[] ordinals = new int[SynchronizationType.values().length];
        // A constant absent at runtime throws NoSuchFieldError; skipping it leaves its slot 0.
        try {
            ordinals[SynchronizationType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[SynchronizationType.CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$melnebex$drivekit$core$SynchronizationType = ordinals;
    }
}
