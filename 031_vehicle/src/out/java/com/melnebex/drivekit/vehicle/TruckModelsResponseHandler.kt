/*
 * Ends a truck model lookup, acting as a VehiclePickerCallback. It unregisters the request keyed
 * by brand and truck type, then passes the picker status and the model names through to the
 * caller's listener unchanged.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.enums.TruckType
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.picker.VehicleModelsQueryListener
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus

internal class TruckModelsResponseHandler(private val truckType: TruckType,
                                          private val brand: VehicleBrand,
                                          private val listener: VehicleModelsQueryListener)
    : VehiclePickerCallback {

    override fun onPickerStatus(status: VehiclePickerStatus, response: List<String>) {
        // The id is built from brand and truck type in the same order that the request helper
        // expects for models.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestHelper.getTruckModelsRequestId(brand, truckType))
        listener.onResponse(status, response)
    }

}
