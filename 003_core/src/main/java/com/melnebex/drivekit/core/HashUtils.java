/*
 * Adds a string's hashCode to a seed and multiplies the sum; for example seed 1, hashCode 5,
 * multiplier 31 gives (1 + 5) * 31 = 186, and int overflow wraps.
 */
package com.melnebex.drivekit.core;

public abstract class HashUtils {
    public static int hashCombine(String hash, int seed, int multiplier) {
    return (seed + hash.hashCode()) * multiplier;
}
}
