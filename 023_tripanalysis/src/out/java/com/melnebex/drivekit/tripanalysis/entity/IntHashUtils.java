/*
 * Hash step: adds the int itself, its own hash, to result, then multiplies by prime.
 */
package com.melnebex.drivekit.tripanalysis.entity;

public abstract class IntHashUtils {

    public static int combineHash(int receiver, int result, int prime) {

        return (prime * (result + Integer.valueOf(receiver).hashCode()));
    }
}
