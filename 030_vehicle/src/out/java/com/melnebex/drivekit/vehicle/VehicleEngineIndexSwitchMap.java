/*
 * Lookup table from a VehicleEngineIndex ordinal to a case number from 1 to 12, numbered in the
 * order of the assignments below, not by ordinal. Unlisted or missing constants stay 0 and match
 * no case.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.enums.VehicleEngineIndex;

// Maps VehicleEngineIndex ordinals to switch case indices.
public abstract class VehicleEngineIndexSwitchMap {

  public static final int[] $SwitchMap$com$melnebex$drivekit$vehicle$enums$VehicleEngineIndex;

  static {
    // The array length comes from the enum at run time, so it always covers every ordinal.
    int[] mapping = new int[VehicleEngineIndex.values().length];
    // Each assignment sits in its own try block, so one missing constant cannot stop the rest from
    // being filled.
    try {
      mapping[VehicleEngineIndex.GASOLINE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleEngineIndex.DIESEL.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleEngineIndex.ELECTRIC.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleEngineIndex.GASOLINE_HYBRID.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleEngineIndex.DIESEL_HYBRID.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleEngineIndex.PLUG_IN_GASOLINE_HYBRID.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleEngineIndex.BIOFUEL.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleEngineIndex.BI_FUEL_BIOETHANOL.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleEngineIndex.BI_FUEL_NGV.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleEngineIndex.BI_FUEL_LPG.ordinal()] = 10;
    } catch (NoSuchFieldError e) {}
    try {
      // NOT_AVAILABLE takes 11 and HYDROGEN follows with 12, so a new engine type added here would
      // take 13.
      mapping[VehicleEngineIndex.NOT_AVAILABLE.ordinal()] = 11;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleEngineIndex.HYDROGEN.ordinal()] = 12;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$melnebex$drivekit$vehicle$enums$VehicleEngineIndex = mapping;
  }
}
