/*
 * Immutable holder pairing the vehicle whose beacon is to be removed with the listener that gets
 * the outcome. Both fields are final and set once.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.databaseutils.entity.Vehicle;
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleRemoveBeaconQueryListener;

public final class VehicleRemoveBeaconRequest {
    public final Vehicle vehicle;
    public final VehicleRemoveBeaconQueryListener listener;

    public VehicleRemoveBeaconRequest(Vehicle vehicle, VehicleRemoveBeaconQueryListener listener) {
        this.vehicle = vehicle;
        this.listener = listener;
    }
}
