/*
 * Returns (list.hashCode() + addend) * multiplier. For example, hash 5, addend 3 and multiplier 31
 * give 248, and int overflow wraps.
 */
package com.melnebex.drivekit.vehicle;

import java.util.List;

public abstract class HashUtils {
  public static int computeHash(List list, int addend, int multiplier) {
    return (list.hashCode() + addend) * multiplier;
  }
}
