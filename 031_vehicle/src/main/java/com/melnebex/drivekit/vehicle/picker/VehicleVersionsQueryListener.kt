/*
 * Callback that receives a picker status with a mutable list of VehicleVersion entries.
 */
package com.melnebex.drivekit.vehicle.picker

interface VehicleVersionsQueryListener {
    fun onResponse(status: VehiclePickerStatus, versions: MutableList<VehicleVersion>)
}
