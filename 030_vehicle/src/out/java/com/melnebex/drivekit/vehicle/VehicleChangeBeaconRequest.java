/*
 * Immutable holder for swapping a vehicle's beacon. It carries the new beacon, the vehicle, and
 * the listener told of the outcome, all final and stored exactly as the constructor receives them.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.databaseutils.entity.Beacon;
import com.melnebex.drivekit.databaseutils.entity.Vehicle;
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleChangeBeaconQueryListener;

public final class VehicleChangeBeaconRequest {
    public final Beacon beacon;
    public final Vehicle vehicle;
    public final VehicleChangeBeaconQueryListener listener;

    public VehicleChangeBeaconRequest(Beacon beacon, Vehicle vehicle, VehicleChangeBeaconQueryListener listener) {
        this.beacon = beacon;
        this.vehicle = vehicle;
        this.listener = listener;
    }
}
