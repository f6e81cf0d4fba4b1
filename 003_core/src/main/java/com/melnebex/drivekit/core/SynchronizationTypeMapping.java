/*
 * Maps SynchronizationType ordinals to case numbers at class load, DEFAULT to 1 and CACHE to 2,
 * leaving other constants at 0.
 */
package com.melnebex.drivekit.core;

/**
 * Ordinal lookup table for switches over SynchronizationType.
 */
public abstract class SynchronizationTypeMapping {
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$SynchronizationType;

    static {
        int[] map = new int[SynchronizationType.values().length];
        try {
            // A NoSuchFieldError skips only the entry it guards.
            map[SynchronizationType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SynchronizationType.CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$SynchronizationType = map;
    }
}
