/*
 * Lookup table from a SynchronizationType ordinal to a case number: CACHE gives 1, DEFAULT gives
 * 2, and any other constant gives 0.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.core.SynchronizationType;

// Maps SynchronizationType ordinals to switch case indices.
public abstract class SynchronizationTypeMap {

  public static final int[] $SwitchMap$com$melnebex$drivekit$core$SynchronizationType;

  static {
    // The array is sized by the enum's count at run time, so every ordinal is a valid index.
    int[] mapping = new int[SynchronizationType.values().length];
    try {
      // If the constant is missing at run time, the error is swallowed and its slot stays 0, which
      // matches no case.
      mapping[SynchronizationType.CACHE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[SynchronizationType.DEFAULT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$melnebex$drivekit$core$SynchronizationType = mapping;
  }
}
