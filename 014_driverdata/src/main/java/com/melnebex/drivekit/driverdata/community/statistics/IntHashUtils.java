/*
 * Returns (result + value) * prime, with int overflow wrapping silently.
 */
package com.melnebex.drivekit.driverdata.community.statistics;

public final class IntHashUtils {

    public static int combineIntHash(int value, int result, int prime) {
        int hashInt = result + value;
        return hashInt * prime;
    }

}
