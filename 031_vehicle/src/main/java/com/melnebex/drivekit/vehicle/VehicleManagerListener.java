/*
 * Declares one callback that reports a VehicleManagerStatus together with the Vehicle it concerns.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.databaseutils.entity.Vehicle;
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus;

public interface VehicleManagerListener {
    void onVehicleManagerStatus(VehicleManagerStatus vehicleManagerStatus, Vehicle vehicle);
}
