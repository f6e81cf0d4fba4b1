/*
 * Completes a truck years lookup, acting as a VehiclePickerListener. It unregisters the request
 * keyed by brand, truck type and model, then converts the untyped result into a string list for
 * the caller's listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.enums.TruckType
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus
import com.melnebex.drivekit.vehicle.picker.VehicleYearsQueryListener

internal class TruckYearsResponseHandler(private val truckType: TruckType,
                                         private val brand: VehicleBrand,
                                         private val model: String,
                                         private val listener: VehicleYearsQueryListener)
    : VehiclePickerListener {

    override fun onPickerStatus(status: VehiclePickerStatus, response: List<*>) {
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestHelper.getTruckYearsRequestId(brand, truckType, model))
        // The cast is unchecked. toMutableList copies into a new list, so the listener can change
        // it without touching the picker's list.
        @Suppress("UNCHECKED_CAST")
        listener.onResponse(status, (response as List<String>).toMutableList())
    }
}
