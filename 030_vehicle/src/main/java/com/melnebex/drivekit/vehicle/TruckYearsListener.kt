/*
 * Forwards the result of a truck year lookup for one truck type, brand and model to the caller's
 * listener, first unregistering the matching pending request.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.enums.TruckType
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus
import com.melnebex.drivekit.vehicle.picker.VehicleYearsQueryListener

internal class TruckYearsListener(
    private val truckType: TruckType,
    private val brand: VehicleBrand,
    private val modelName: String,
    private val listener: VehicleYearsQueryListener
) : VehiclePickerStatusListener {
    override fun onPickerStatusChanged(status: VehiclePickerStatus, years: List<*>) {
        // The id is rebuilt from brand, truckType and modelName, so these must match the values
        // used when the request was registered.
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.truckYearsRequestId(brand, truckType, modelName)
        )
        @Suppress("UNCHECKED_CAST")
        listener.onResponse(status, (years as List<String>).toMutableList())
    }
}
