/*
 * Callback that receives a picker status together with the queried car characteristics.
 */
package com.melnebex.drivekit.vehicle.picker

interface CarVehicleCharacteristicsQueryListener {
    fun onResponse(status: VehiclePickerStatus, carCharacteristics: CarCharacteristics)
}
