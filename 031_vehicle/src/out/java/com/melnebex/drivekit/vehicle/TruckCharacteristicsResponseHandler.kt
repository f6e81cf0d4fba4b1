/*
 * Finishes a truck characteristics lookup for one vehicle version. It unregisters the request
 * whose id comes from the version's dqIndex, then forwards the picker status and the
 * characteristics to the caller's listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.picker.TruckCharacteristics
import com.melnebex.drivekit.vehicle.picker.TruckVehicleCharacteristicsQueryListener
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus
import com.melnebex.drivekit.vehicle.picker.VehicleVersion

internal class TruckCharacteristicsResponseHandler(private val version: VehicleVersion,
                                 private val listener: TruckVehicleCharacteristicsQueryListener) {

    fun onTruckCharacteristicsResponse(status: VehiclePickerStatus, truckCharacteristics: TruckCharacteristics) {
        // Only dqIndex goes into the id, so two versions with the same dqIndex share one request
        // id.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestHelper.getTruckCharacteristicsRequestId(version.dqIndex))
        listener.onResponse(status, truckCharacteristics)
    }

}
