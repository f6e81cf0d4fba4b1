/*
 * Callback receiving a vehicle creation's status together with a non-null Vehicle.
 */
package com.melnebex.drivekit.vehicle.manager

import com.melnebex.drivekit.databaseutils.entity.Vehicle

interface VehicleCreateQueryListener {
    fun onResponse(status: VehicleManagerStatus, vehicle: Vehicle)
}
