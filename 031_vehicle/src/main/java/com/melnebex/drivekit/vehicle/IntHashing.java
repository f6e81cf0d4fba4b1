/*
 * Returns (value + offset) * multiplier, because Integer.hashCode returns the value unchanged; for
 * example, 5, 1, 31 gives 186, and overflow wraps.
 */
package com.melnebex.drivekit.vehicle;

public abstract class IntHashing {
    public static int hash(int value, int offset, int multiplier) {
        return (Integer.hashCode(value) + offset) * multiplier;
    }
}
