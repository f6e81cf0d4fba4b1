/*
 * Folds a double's hash into a running hash as (hash + base) * multiplier, wrapping on int
 * overflow.
 */
package com.melnebex.drivekit.tripanalysis;

public abstract class DoubleHashCombiner {
    public static int combine(double value, int base, int multiplier) {
        return (Double.hashCode(value) + base) * multiplier;
    }
}
