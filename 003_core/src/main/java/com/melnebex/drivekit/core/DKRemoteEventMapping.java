/*
 * Maps DKRemoteEvent ordinals to case numbers at class load: LOGS_UPLOAD to 1, VEHICLES_SYNC to 2,
 * and any other constant to 0.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.remoteevent.DKRemoteEvent;

/**
 * Ordinal lookup table for switches over DKRemoteEvent.
 */
public abstract class DKRemoteEventMapping {
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$remoteevent$DKRemoteEvent;

    static {
        int[] map = new int[DKRemoteEvent.values().length];
        // Each entry is guarded separately, so a constant missing at runtime leaves only its own
        // slot at 0.
        try {
            map[DKRemoteEvent.LOGS_UPLOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[DKRemoteEvent.VEHICLES_SYNC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$remoteevent$DKRemoteEvent = map;
    }
}
