/*
 * Hash step: adds the double's boxed hash to result, then multiplies by prime.
 */
package com.melnebex.drivekit.tripanalysis.entity;

public abstract class DoubleHashUtils {

    public static int combineHash(double receiver, int result, int prime) {

        return (prime * (result + Double.valueOf(receiver).hashCode()));
    }
}
