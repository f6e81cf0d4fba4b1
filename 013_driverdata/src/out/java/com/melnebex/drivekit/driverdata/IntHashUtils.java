/*
 * Folds an int into a running hash; value 3, start 1 and factor 31 give 124.
 */
package com.melnebex.drivekit.driverdata;

public abstract class IntHashUtils {

    public static int combineIntHash(int value, int startHash, int factor) {
        return (Integer.hashCode(value) + startHash) * factor;
    }
}
