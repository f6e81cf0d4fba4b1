/*
 * Immutable holder pairing the truck version whose characteristics are wanted with the listener
 * that receives them.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.picker.TruckVehicleCharacteristicsQueryListener;
import com.melnebex.drivekit.vehicle.picker.VehicleVersion;

public final class TruckCharacteristicsRequest {
    public final VehicleVersion version;
    public final TruckVehicleCharacteristicsQueryListener listener;

    public TruckCharacteristicsRequest(VehicleVersion version, TruckVehicleCharacteristicsQueryListener listener) {
        this.version = version;
        this.listener = listener;
    }
}
