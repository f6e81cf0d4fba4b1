/*
 * Hash step: adds the string's hashCode to result, then multiplies by prime; a null string throws.
 */
package com.melnebex.drivekit.tripanalysis.entity;

public abstract class StringHashUtils {

    public static int combineHash(String receiver, int result, int prime) {

        return (prime * (result + receiver.hashCode()));
    }
}
