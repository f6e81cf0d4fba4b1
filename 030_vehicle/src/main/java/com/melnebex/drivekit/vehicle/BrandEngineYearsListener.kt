/*
 * Forwards the result of a car year lookup for one brand, engine and model to the caller's
 * listener, first removing the matching pending request from NetworkingTaskManager.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.enums.VehicleEngineIndex
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus
import com.melnebex.drivekit.vehicle.picker.VehicleYearsQueryListener

internal class BrandEngineYearsListener(
    private val brand: VehicleBrand,
    private val engineIndex: VehicleEngineIndex,
    private val modelName: String,
    private val listener: VehicleYearsQueryListener
) : VehiclePickerStatusListener {
    override fun onPickerStatusChanged(status: VehiclePickerStatus, years: List<*>) {
        // The id is rebuilt from brand, engine and model, so these must match the values used when
        // the request was registered.
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.carYearsRequestId(brand, engineIndex, modelName)
        )
        @Suppress("UNCHECKED_CAST")
        listener.onResponse(status, (years as List<String>).toMutableList())
    }
}
