/*
 * Reduces a vehicle list sync result to a Boolean for callers that only need success or failure.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.VehicleListQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleSyncStatus

internal class VehicleSyncResultListener(private val callback: (Boolean) -> Unit) : VehicleListQueryListener {
    override fun onResponse(status: VehicleSyncStatus, vehicleList: List<Vehicle>) {
        // The vehicle list is ignored. Every status other than NO_ERROR gives false.
        callback(status == VehicleSyncStatus.NO_ERROR)
    }
}
