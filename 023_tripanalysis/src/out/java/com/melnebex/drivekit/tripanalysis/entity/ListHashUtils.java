/*
 * Hash step: adds the list's hashCode to result, then multiplies by prime; a null list throws.
 */
package com.melnebex.drivekit.tripanalysis.entity;

import java.util.List;

public abstract class ListHashUtils {

    public static int combineHash(List<?> receiver, int result, int prime) {

        return (prime * (result + receiver.hashCode()));
    }
}
