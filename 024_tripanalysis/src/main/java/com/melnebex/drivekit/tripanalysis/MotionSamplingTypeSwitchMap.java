/*
 * Builds at class load a table from each DKMotionSamplingType ordinal to case numbers 1 to 6, in
 * the order UNKNOWN, STILL, WALKING, RUNNING, ON_BICYCLE, IN_VEHICLE.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.motionutils.api.DKMotionSamplingType;

// Maps enum ordinals to switch case indexes.
public abstract class MotionSamplingTypeSwitchMap {
    /**
     * Index with ordinal(). A value of 0 means the constant was not mapped.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$motionutils$api$DKMotionSamplingType;

    static {
        int[] mapping = new int[DKMotionSamplingType.values().length];
        // NoSuchFieldError from a constant missing at runtime is ignored for each entry
        // separately, so the remaining entries still fill.
        try {
            mapping[DKMotionSamplingType.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[DKMotionSamplingType.STILL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[DKMotionSamplingType.WALKING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[DKMotionSamplingType.RUNNING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[DKMotionSamplingType.ON_BICYCLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[DKMotionSamplingType.IN_VEHICLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$motionutils$api$DKMotionSamplingType = mapping;
    }
}
