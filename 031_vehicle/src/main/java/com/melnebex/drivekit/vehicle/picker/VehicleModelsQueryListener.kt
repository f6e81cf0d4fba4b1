/*
 * Callback that receives a picker status with a mutable list of model strings.
 */
package com.melnebex.drivekit.vehicle.picker

interface VehicleModelsQueryListener {
    fun onResponse(status: VehiclePickerStatus, models: MutableList<String>)
}
