/*
 * When the class loads, fills an int array indexed by VehicleEngineIndex ordinal that numbers the
 * twelve listed engine types 1 to 12 in the order shown, GASOLINE as 1 through HYDROGEN as 12; any
 * other constant reads 0.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.enums.VehicleEngineIndex;

public abstract class VehicleEngineIndexMapping {
    /**
     * Sized to VehicleEngineIndex.values().length so that every ordinal indexes it; NOT_AVAILABLE
     * reads 11 and HYDROGEN reads 12, whatever their actual ordinals are.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$vehicle$enums$VehicleEngineIndex;

    static {
        int[] map = new int[VehicleEngineIndex.values().length];
        // A NoSuchFieldError for one missing constant is caught per entry, which leaves only that
        // slot at 0 and lets the rest still be set.
        try {
            map[VehicleEngineIndex.GASOLINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleEngineIndex.DIESEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleEngineIndex.ELECTRIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleEngineIndex.GASOLINE_HYBRID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleEngineIndex.DIESEL_HYBRID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleEngineIndex.PLUG_IN_GASOLINE_HYBRID.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleEngineIndex.BIOFUEL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleEngineIndex.BI_FUEL_BIOETHANOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleEngineIndex.BI_FUEL_NGV.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleEngineIndex.BI_FUEL_LPG.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleEngineIndex.NOT_AVAILABLE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[VehicleEngineIndex.HYDROGEN.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$vehicle$enums$VehicleEngineIndex = map;
    }
}
