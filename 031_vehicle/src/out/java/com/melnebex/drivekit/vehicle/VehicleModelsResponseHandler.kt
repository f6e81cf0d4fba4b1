/*
 * Passes a car-models picker result to its query listener after unregistering the network listener
 * whose id is built from the same brand and engine index. These must match the request's values,
 * or the registered id is left in place.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.enums.VehicleEngineIndex
import com.melnebex.drivekit.vehicle.picker.VehicleModelsQueryListener
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus

internal class VehicleModelsResponseHandler(
    private val brand: VehicleBrand,
    private val engineIndex: VehicleEngineIndex,
    private val listener: VehicleModelsQueryListener): VehiclePickerCallback {

    override fun onPickerStatus(status: VehiclePickerStatus, models: List<*>) {
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestHelper.getCarModelsRequestId(brand, engineIndex))
        listener.onResponse(status, models)
    }
}
