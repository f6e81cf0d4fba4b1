/*
 * Turns a vehicle-list query result into a boolean callback that receives true only when the
 * status is NO_ERROR; the returned vehicles are ignored.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.VehicleListQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleSyncStatus

internal class VehicleSyncCallback(val callback: (connectionRequired: Boolean) -> Unit) : VehicleListQueryListener {

    override fun onResponse(status: VehicleSyncStatus, vehicles: List<Vehicle>) {
        callback(status == VehicleSyncStatus.NO_ERROR)
    }
}
