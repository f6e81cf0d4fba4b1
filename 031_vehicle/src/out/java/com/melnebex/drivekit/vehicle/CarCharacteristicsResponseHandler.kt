/*
 * Forwards a car-characteristics picker result to its query listener after unregistering the
 * network listener whose id VehicleRequestHelper derives from the version's dqIndex. The handler
 * must be built with the version the request used, or a different id is removed.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.vehicle.picker.CarCharacteristics
import com.melnebex.drivekit.vehicle.picker.CarVehicleCharacteristicsQueryListener
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus
import com.melnebex.drivekit.vehicle.picker.VehicleVersion

internal class CarCharacteristicsResponseHandler(
    private val version: VehicleVersion,
    private val listener: CarVehicleCharacteristicsQueryListener) {

    fun onPickerStatus(status: VehiclePickerStatus, carCharacteristics: CarCharacteristics) {
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestHelper.getCarCharacteristicsRequestId(version.dqIndex))
        listener.onResponse(status, carCharacteristics)
    }
}
