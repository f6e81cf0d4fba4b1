/*
 * Maps DiagnosisEventStatus ordinals to case numbers at class load, SUCCESS to 1 and INVALID_DATA
 * to 2; any other status stays 0.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.diagnosis.DiagnosisEventStatus;

/**
 * Ordinal lookup table for switches over DiagnosisEventStatus.
 */
public abstract class DiagnosisEventStatusMapping {
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$diagnosis$DiagnosisEventStatus;

    static {
        int[] map = new int[DiagnosisEventStatus.values().length];
        // Each store is guarded on its own, so one missing constant does not stop the rest.
        try {
            map[DiagnosisEventStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[DiagnosisEventStatus.INVALID_DATA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$diagnosis$DiagnosisEventStatus = map;
    }
}
