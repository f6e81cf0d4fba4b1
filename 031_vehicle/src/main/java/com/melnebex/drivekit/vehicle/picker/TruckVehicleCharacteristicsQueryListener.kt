/*
 * Callback that receives a picker status together with the queried truck characteristics.
 */
package com.melnebex.drivekit.vehicle.picker

interface TruckVehicleCharacteristicsQueryListener {
    fun onResponse(status: VehiclePickerStatus, truckCharacteristics: TruckCharacteristics)
}
