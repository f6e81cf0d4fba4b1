/*
 * Returns (Double.hashCode(value) + addend) * multiplier. For example, 0.0 with addend 7 and
 * multiplier 31 gives 217, while -0.0 hashes differently.
 */
package com.melnebex.drivekit.vehicle;

public abstract class DoubleHashUtils {
  public static int computeHash(double value, int addend, int multiplier) {
    return (Double.hashCode(value) + addend) * multiplier;
  }
}
