/*
 * Immutable holder pairing the vehicle to delete with the listener that receives the deletion
 * outcome.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.databaseutils.entity.Vehicle;
import com.melnebex.drivekit.vehicle.manager.VehicleDeleteQueryListener;

public final class VehicleDeleteRequest {
    public final Vehicle vehicle;
    public final VehicleDeleteQueryListener listener;

    public VehicleDeleteRequest(Vehicle vehicle, VehicleDeleteQueryListener listener) {
        this.vehicle = vehicle;
        this.listener = listener;
    }
}
