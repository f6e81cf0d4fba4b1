/*
 * Completes a truck versions lookup, acting as a VehiclePickerResultListener. It rebuilds the
 * request id from brand, truck type, model and version, unregisters it, and then delivers the
 * status and the version list to the caller's listener. All four stored values have to match the
 * ones used at registration.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.enums.TruckType
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus
import com.melnebex.drivekit.vehicle.picker.VehicleVersion
import com.melnebex.drivekit.vehicle.picker.VehicleVersionsQueryListener

internal class TruckVersionsResponseHandler(private val truckType: TruckType,
                                            private val brand: VehicleBrand,
                                            private val model: String,
                                            private val version: String,
                                            private val listener: VehicleVersionsQueryListener) :
        VehiclePickerResultListener {

    override fun onPickerResult(status: VehiclePickerStatus, response: List<VehicleVersion>) {
        // The version list is forwarded as received, so an empty list reaches the listener as is,
        // together with whatever status accompanied it.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestHelper.getTruckVersionsRequestId(brand, truckType, model, version))
        listener.onResponse(status, response)
    }

}
