/*
 * Rounds doubles to a chosen number of decimal places.
 */
package com.melnebex.drivekit.locationutils;

public abstract class MathUtils {

    public static final double round(double value, int precision) {
        if (java.lang.Double.isNaN(value) || java.lang.Double.isInfinite(value)) {
            return value;
        }
        double multiplier = Math.pow(10.0, precision);
        // rint breaks ties to even: round(2.5, 0) gives 2.0, not 3.0.
        return Math.rint(value * multiplier)/multiplier;
    }

}
