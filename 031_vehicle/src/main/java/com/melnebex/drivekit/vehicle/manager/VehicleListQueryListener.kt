/*
 * Callback delivering a VehicleSyncStatus with a non-null list of Vehicle entities.
 */
package com.melnebex.drivekit.vehicle.manager

import com.melnebex.drivekit.databaseutils.entity.Vehicle

interface VehicleListQueryListener {
    fun onResponse(status: VehicleSyncStatus, vehicles: List<Vehicle>)
}
