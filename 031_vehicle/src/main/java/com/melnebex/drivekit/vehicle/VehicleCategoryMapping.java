/*
 * When the class loads, fills an int array indexed by VehicleCategory ordinal that numbers the
 * fourteen listed categories 1 to 14 in the order shown, from MICRO as 1 to FOUR_AXLES_TRACTOR as
 * 14. Readers index it with a constant's ordinal, and any constant not listed reads 0.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.enums.VehicleCategory;

public abstract class VehicleCategoryMapping {
    /**
     * The length equals the number of VehicleCategory constants, so every ordinal is a valid
     * index; for example, the slot at SEDAN's ordinal holds 3.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$vehicle$enums$VehicleCategory;

    static {
        int[] map = new int[VehicleCategory.values().length];
        // Each assignment sits in its own try block: if the constant does not exist at run time,
        // the NoSuchFieldError is swallowed, that slot stays 0, and the later entries are still
        // filled.
        try {
            map[VehicleCategory.MICRO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleCategory.COMPACT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleCategory.SEDAN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleCategory.SUV.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleCategory.MINIVAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleCategory.COMMERCIAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleCategory.LUXURY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleCategory.SPORT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleCategory.TWO_AXLES_STRAIGHT_TRUCK.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleCategory.THREE_AXLES_STRAIGHT_TRUCK.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleCategory.FOUR_AXLES_STRAIGHT_TRUCK.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleCategory.TWO_AXLES_TRACTOR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleCategory.THREE_AXLES_TRACTOR.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleCategory.FOUR_AXLES_TRACTOR.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$vehicle$enums$VehicleCategory = map;
    }
}
