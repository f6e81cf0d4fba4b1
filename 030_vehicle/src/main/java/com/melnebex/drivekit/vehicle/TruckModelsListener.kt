/*
 * Forwards the result of a truck model lookup for one truck type and brand to the caller's
 * listener, first unregistering that pending request from NetworkingTaskManager.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.enums.TruckType
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.picker.VehicleModelsQueryListener
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus

internal class TruckModelsListener(
    private val truckType: TruckType,
    private val brand: VehicleBrand,
    private val listener: VehicleModelsQueryListener
) : VehiclePickerResultListener {
    override fun onPickerUpdate(status: VehiclePickerStatus, models: List<*>) {
        // The id builder takes brand before truckType, the reverse of the constructor order.
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.truckModelsRequestId(brand, truckType)
        )
        @Suppress("UNCHECKED_CAST")
        listener.onResponse(status, (models as List<String>).toMutableList())
    }
}
