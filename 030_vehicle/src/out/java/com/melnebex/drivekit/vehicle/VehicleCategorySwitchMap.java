/*
 * Lookup table from a VehicleCategory ordinal to a case number from 1 to 14, following the order
 * of the assignments below. It covers passenger-car categories first, then straight trucks, then
 * tractors. Any constant not listed, or missing at run time, keeps 0, which matches no case.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.enums.VehicleCategory;

// Maps VehicleCategory ordinals to switch case indices.
public abstract class VehicleCategorySwitchMap {

  public static final int[] $SwitchMap$com$melnebex$drivekit$vehicle$enums$VehicleCategory;

  static {
    // The array is sized by the enum's constant count, so no ordinal can index past its end.
    int[] mapping = new int[VehicleCategory.values().length];
    try {
      // For example, if MICRO has ordinal 0, then mapping[0] becomes 1.
      mapping[VehicleCategory.MICRO.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleCategory.COMPACT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleCategory.SEDAN.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleCategory.SUV.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleCategory.MINIVAN.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleCategory.COMMERCIAL.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleCategory.LUXURY.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleCategory.SPORT.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      // Truck categories continue the numbering at 9 after the eight car categories, so the case
      // numbers stay contiguous.
      mapping[VehicleCategory.TWO_AXLES_STRAIGHT_TRUCK.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleCategory.THREE_AXLES_STRAIGHT_TRUCK.ordinal()] = 10;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleCategory.FOUR_AXLES_STRAIGHT_TRUCK.ordinal()] = 11;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleCategory.TWO_AXLES_TRACTOR.ordinal()] = 12;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleCategory.THREE_AXLES_TRACTOR.ordinal()] = 13;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[VehicleCategory.FOUR_AXLES_TRACTOR.ordinal()] = 14;
    } catch (NoSuchFieldError e) {}
    // The array is published only after every slot is filled, so readers never see it half-built.
    $SwitchMap$com$melnebex$drivekit$vehicle$enums$VehicleCategory = mapping;
  }
}
