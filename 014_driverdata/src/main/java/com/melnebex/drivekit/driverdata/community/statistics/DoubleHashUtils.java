/*
 * Folds the 64-bit pattern of a double into 32 bits as Double.hashCode does, adds it to result and
 * multiplies the sum by prime.
 */
package com.melnebex.drivekit.driverdata.community.statistics;

public final class DoubleHashUtils {

    public static int combineDoubleHash(double value, int result, int prime) {
        long longValue = Double.doubleToLongBits(value);
        int hashDouble = result + (int) (longValue ^ (longValue >>> 32));
        return hashDouble * prime;
    }

}
