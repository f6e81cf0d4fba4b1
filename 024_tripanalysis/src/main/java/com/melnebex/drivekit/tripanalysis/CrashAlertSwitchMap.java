/*
 * Builds at class load a table from each DKCrashAlert ordinal to a case number: SILENCE 1,
 * VIBRATION 2, SOUND_AND_VIBRATION 3.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashAlert;

// Maps enum ordinals to switch case indexes.
public abstract class CrashAlertSwitchMap {
    public static final int[] $SwitchMap$com$melnebex$drivekit$tripanalysis$model$crashdetection$DKCrashAlert;

    static {
        int[] mapping = new int[DKCrashAlert.values().length];
        // A constant missing from the runtime enum is skipped through the ignored
        // NoSuchFieldError, leaving its slot 0.
        try {
            mapping[DKCrashAlert.SILENCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[DKCrashAlert.VIBRATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[DKCrashAlert.SOUND_AND_VIBRATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$tripanalysis$model$crashdetection$DKCrashAlert = mapping;
    }
}
