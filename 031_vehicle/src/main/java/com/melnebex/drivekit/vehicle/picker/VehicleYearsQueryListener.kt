/*
 * Callback that receives a picker status with a mutable list of year strings.
 */
package com.melnebex.drivekit.vehicle.picker

interface VehicleYearsQueryListener {
    fun onResponse(status: VehiclePickerStatus, years: MutableList<String>)
}
