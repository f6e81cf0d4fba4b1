/*
 * Forwards car model picker results to a VehicleModelsQueryListener after removing the network
 * listener for that brand and engine index.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.enums.VehicleEngineIndex
import com.melnebex.drivekit.vehicle.picker.VehicleModelsQueryListener
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus

internal class VehicleModelsQueryAdapter(private val brand: VehicleBrand,
                                        private val engineIndex: VehicleEngineIndex,
                                        private val listener: VehicleModelsQueryListener):
    VehiclePickerResultListener {

    override fun onPickerUpdate(status: VehiclePickerStatus, datas: List<*>) {
        // The id is rebuilt from brand and engineIndex, so these must match the values the request
        // was made with. Every status, including failures, unregisters before the listener is
        // called.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.carModelsRequestId(brand, engineIndex))
        @Suppress("UNCHECKED_CAST")
        listener.onResponse(status, (datas as List<String>).toMutableList())
    }
}
