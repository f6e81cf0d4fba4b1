/*
 * Same lookup as SynchronizationTypeMap but numbered the other way round: DEFAULT gives 1 and
 * CACHE gives 2. The two tables are therefore not interchangeable.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.core.SynchronizationType;

// Maps SynchronizationType ordinals to switch case indices.
public abstract class SyncTypeSwitchMapping {

  public static final int[] $SwitchMap$com$melnebex$drivekit$core$SynchronizationType;

  static {
    int[] mapping = new int[SynchronizationType.values().length];
    try {
      // A missing constant leaves its slot at 0 instead of failing class initialisation.
      mapping[SynchronizationType.DEFAULT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[SynchronizationType.CACHE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$melnebex$drivekit$core$SynchronizationType = mapping;
  }
}
