/*
 * The same fold for a String; a null value throws NullPointerException.
 */
package com.melnebex.drivekit.tripanalysis;

public abstract class HashCombiner {
    public static int combine(String value, int base, int multiplier) {
        return (value.hashCode() + base) * multiplier;
    }
}
