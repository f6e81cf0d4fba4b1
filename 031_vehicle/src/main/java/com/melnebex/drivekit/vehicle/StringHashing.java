/*
 * Returns (value.hashCode() + offset) * multiplier with int wraparound; a null value throws
 * NullPointerException before any arithmetic is done.
 */
package com.melnebex.drivekit.vehicle;

public abstract class StringHashing {
    public static int hash(String value, int offset, int multiplier) {
        return (value.hashCode() + offset) * multiplier;
    }
}
