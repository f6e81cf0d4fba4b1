/*
 * Forwards the result of a car version lookup for one brand, engine, model and year to the
 * caller's listener, after dropping the matching pending request from NetworkingTaskManager.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.enums.VehicleEngineIndex
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus
import com.melnebex.drivekit.vehicle.picker.VehicleVersion
import com.melnebex.drivekit.vehicle.picker.VehicleVersionsQueryListener

internal class BrandEngineVersionsListener(
    private val brand: VehicleBrand,
    private val engineIndex: VehicleEngineIndex,
    private val modelName: String,
    private val year: String,
    private val listener: VehicleVersionsQueryListener
) : VehiclePickerCallback {
    override fun onPickerResult(status: VehiclePickerStatus, versions: List<*>) {
        // The id is rebuilt from the constructor values, so they must equal the values used when
        // the request was registered.
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.carVersionsRequestId(brand, engineIndex, modelName, year)
        )
        @Suppress("UNCHECKED_CAST")
        listener.onResponse(status, (versions as List<VehicleVersion>).toMutableList())
    }
}
