/*
 * Immutable holder for adding a beacon to a vehicle. It carries the beacon, the target vehicle,
 * and the listener notified of the result, all final references stored as passed.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.databaseutils.entity.Beacon;
import com.melnebex.drivekit.databaseutils.entity.Vehicle;
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleAddBeaconQueryListener;

public final class VehicleAddBeaconRequest {
    public final Beacon beacon;
    public final Vehicle vehicle;
    public final VehicleAddBeaconQueryListener listener;

    public VehicleAddBeaconRequest(Beacon beacon, Vehicle vehicle, VehicleAddBeaconQueryListener listener) {
        this.beacon = beacon;
        this.vehicle = vehicle;
        this.listener = listener;
    }
}
