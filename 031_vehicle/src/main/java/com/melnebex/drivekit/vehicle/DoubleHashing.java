/*
 * Returns (Double.hashCode(value) + offset) * multiplier, and int overflow wraps silently; for
 * example, 0.0 with offset 3 and multiplier 31 gives 93.
 */
package com.melnebex.drivekit.vehicle;

public abstract class DoubleHashing {
    public static int hash(double value, int offset, int multiplier) {
        return (Double.hashCode(value) + offset) * multiplier;
    }
}
