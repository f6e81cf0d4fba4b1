/*
 * Completes a car years lookup, acting as a VehiclePickerListener. It unregisters the request
 * keyed by brand, engine index and model, then hands the status and a string copy of the untyped
 * result to the caller's listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.enums.VehicleEngineIndex
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus
import com.melnebex.drivekit.vehicle.picker.VehicleYearsQueryListener

internal class VehicleYearsResponseHandler(private val brand: VehicleBrand,
                                           private val engineIndex: VehicleEngineIndex,
                                           private val model: String,
                                           private val listener: VehicleYearsQueryListener)
    : VehiclePickerListener {

    override fun onPickerStatus(status: VehiclePickerStatus, response: List<*>) {
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestHelper.getCarYearsRequestId(brand, engineIndex, model))
        // The list is cast without a check to strings and copied with toMutableList, so the
        // listener gets its own mutable list.
        @Suppress("UNCHECKED_CAST")
        listener.onResponse(status, (response as List<String>).toMutableList())
    }
}
