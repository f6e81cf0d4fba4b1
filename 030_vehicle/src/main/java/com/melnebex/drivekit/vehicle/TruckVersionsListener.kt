/*
 * Forwards the result of a truck version lookup for one truck type, brand, model and year to the
 * caller's listener, first unregistering the matching pending request.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.enums.TruckType
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus
import com.melnebex.drivekit.vehicle.picker.VehicleVersion
import com.melnebex.drivekit.vehicle.picker.VehicleVersionsQueryListener

internal class TruckVersionsListener(
    private val truckType: TruckType,
    private val brand: VehicleBrand,
    private val modelName: String,
    private val year: String,
    private val listener: VehicleVersionsQueryListener
) : VehiclePickerCallback {
    override fun onPickerResult(status: VehiclePickerStatus, versions: List<*>) {
        // The id is rebuilt from the constructor values, with brand before truckType, so they must
        // match the values used at registration.
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.truckVersionsRequestId(brand, truckType, modelName, year)
        )
        @Suppress("UNCHECKED_CAST")
        listener.onResponse(status, (versions as List<VehicleVersion>).toMutableList())
    }
}
