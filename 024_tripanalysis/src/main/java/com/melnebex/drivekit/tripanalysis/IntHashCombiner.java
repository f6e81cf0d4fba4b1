/*
 * The same fold for an int, whose hash is the value itself.
 */
package com.melnebex.drivekit.tripanalysis;

public abstract class IntHashCombiner {
    public static int combine(int value, int base, int multiplier) {
        return (Integer.hashCode(value) + base) * multiplier;
    }
}
