/*
 * Completes a car versions lookup, acting as a VehiclePickerResultListener. It unregisters the
 * request identified by brand, engine index, model and version, then passes the status and
 * versions to the caller's listener. The stored constructor values have to equal those used when
 * the request was registered.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.enums.VehicleEngineIndex
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus
import com.melnebex.drivekit.vehicle.picker.VehicleVersion
import com.melnebex.drivekit.vehicle.picker.VehicleVersionsQueryListener

internal class VehicleVersionsResponseHandler(private val brand: VehicleBrand,
                                              private val engineIndex: VehicleEngineIndex,
                                              private val model: String,
                                              private val version: String,
                                              private val listener: VehicleVersionsQueryListener) : VehiclePickerResultListener {

    override fun onPickerResult(status: VehiclePickerStatus, versions: List<VehicleVersion>) {
        // The car id scheme uses the engine index where the truck variant uses the truck type.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestHelper.getCarVersionsRequestId(brand, engineIndex, model, version))
        listener.onResponse(status, versions)
    }

}
