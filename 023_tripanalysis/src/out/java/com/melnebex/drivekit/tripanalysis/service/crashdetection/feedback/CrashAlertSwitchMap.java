/*
 * Builds, once at class load, an int table indexed by each DKCrashAlert constant's ordinal,
 * holding case numbers 1 to 3 for SILENCE, VIBRATION and SOUND_AND_VIBRATION so code can branch on
 * an int.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback;

import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashAlert;

public abstract class CrashAlertSwitchMap {

    public static final int[] $SwitchMap$com$melnebex$drivekit$tripanalysis$model$crashdetection$DKCrashAlert;

    static {
        // Sized by values().length so every ordinal has a slot. A constant missing at run time
        // throws NoSuchFieldError, which is swallowed, leaving its slot 0.
        int[] map = new int[DKCrashAlert.values().length];
        try {
            map[DKCrashAlert.SILENCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[DKCrashAlert.VIBRATION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[DKCrashAlert.SOUND_AND_VIBRATION.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$melnebex$drivekit$tripanalysis$model$crashdetection$DKCrashAlert = map;
    }
}
