/*
 * Assigns each DKScoreType a case number in which DISTRACTION comes first, followed by
 * eco-driving, safety and speeding. A switch over a score type reads the array by ordinal and
 * branches on that number.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.core.scoreslevels.DKScoreType;

// Switch lookup table over DKScoreType ordinals
public abstract class DistractionFirstScoreTypeOrdinalMap {

    /**
     * Unassigned ordinals hold 0.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$scoreslevels$DKScoreType;

    static {
        int[] map = new int[DKScoreType.values().length];
        try {
            // Each store is in its own try block, so a missing constant leaves only its own slot
            // at 0.
            map[DKScoreType.DISTRACTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DKScoreType.ECO_DRIVING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DKScoreType.SAFETY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[DKScoreType.SPEEDING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$core$scoreslevels$DKScoreType = map;
    }
}
