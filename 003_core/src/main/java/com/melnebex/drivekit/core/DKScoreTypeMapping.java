/*
 * Builds a lookup from DKScoreType ordinal to case number when the class loads: SAFETY 1,
 * ECO_DRIVING 2, DISTRACTION 3, SPEEDING 4, and 0 for any constant not listed.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.scoreslevels.DKScoreType;

/**
 * Ordinal lookup table for switches over DKScoreType.
 */
public abstract class DKScoreTypeMapping {
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$scoreslevels$DKScoreType;

    static {
        int[] map = new int[DKScoreType.values().length];
        // A NoSuchFieldError for one constant is caught on its own, so the other entries are still
        // filled.
        try {
            map[DKScoreType.SAFETY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[DKScoreType.ECO_DRIVING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[DKScoreType.DISTRACTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[DKScoreType.SPEEDING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$scoreslevels$DKScoreType = map;
    }
}
