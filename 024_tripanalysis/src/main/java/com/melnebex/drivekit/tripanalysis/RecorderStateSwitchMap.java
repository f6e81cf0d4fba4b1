/*
 * Builds at class load a table from State ordinals to case numbers: RUNNING 1, STOPPING 2, SENDING
 * 3. Any other state stays 0.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.service.recorder.State;

// Maps enum ordinals to switch case indexes.
public abstract class RecorderStateSwitchMap {
    public static final int[] $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$State;

    static {
        int[] mapping = new int[State.values().length];
        // Each entry tolerates a constant missing at runtime by ignoring NoSuchFieldError.
        try {
            mapping[State.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[State.STOPPING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[State.SENDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$tripanalysis$service$recorder$State = mapping;
    }
}
