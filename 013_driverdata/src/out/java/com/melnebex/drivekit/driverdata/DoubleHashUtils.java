/*
 * Folds a double's hash into a running hash as (hash + start) * factor, wrapping on overflow.
 */
package com.melnebex.drivekit.driverdata;

public abstract class DoubleHashUtils {

    public static int combineDoubleHash(double value, int startHash, int factor) {
        return (Double.hashCode(value) + startHash) * factor;
    }
}
