/*
 * Immutable holder pairing the car version whose characteristics are wanted with the listener that
 * receives them.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.picker.CarVehicleCharacteristicsQueryListener;
import com.melnebex.drivekit.vehicle.picker.VehicleVersion;

public final class CarCharacteristicsRequest {
    public final VehicleVersion version;
    public final CarVehicleCharacteristicsQueryListener listener;

    public CarCharacteristicsRequest(VehicleVersion version, CarVehicleCharacteristicsQueryListener listener) {
        this.version = version;
        this.listener = listener;
    }
}
