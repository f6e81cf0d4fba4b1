/*
 * Assigns each DKScoreType a case number in which SAFETY comes first, followed by eco-driving,
 * distraction and speeding. A switch over a score type reads the array at that type's ordinal and
 * branches on the number it finds there.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.core.scoreslevels.DKScoreType;

// Switch lookup table over DKScoreType ordinals
public abstract class SafetyFirstScoreTypeOrdinalMap {

    /**
     * Indexed by ordinal; the listed types give 1 to 4, and any other constant gives 0.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$scoreslevels$DKScoreType;

    static {
        int[] map = new int[DKScoreType.values().length];
        try {
            // Each store has its own try block, so a constant that is absent at run time leaves
            // its slot at 0 without skipping the stores that follow.
            map[DKScoreType.SAFETY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DKScoreType.ECO_DRIVING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DKScoreType.DISTRACTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[DKScoreType.SPEEDING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$core$scoreslevels$DKScoreType = map;
    }
}
