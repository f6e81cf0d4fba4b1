/*
 * Shared crash-detection state: lastCrashTimestamp is null until a crash time is stored, and
 * resetCrashTimestamp returns it to null.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection;

public abstract class CrashDetectionUtils {

    public static Long lastCrashTimestamp = null;

    // (2 * 9.81)^2
    public static final double TWICE_GRAVITY_SQUARED = Math.pow(9.81 * 2, 2);

    public static void resetCrashTimestamp() {

        lastCrashTimestamp = null;
    }
}
