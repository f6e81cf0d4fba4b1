/*
 * Handles the result of a request that changes one vehicle's detection mode. It unregisters itself
 * under that vehicle and mode's id, applies the mode locally only when the status is SUCCESS, and
 * then reports the status to the caller's listener whatever it was.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.DetectionModeStatus
import com.melnebex.drivekit.vehicle.manager.VehicleUpdateDetectionModeQueryListener

internal class SingleVehicleDetectionModeUpdateCallback(private val vehicle: Vehicle,
                                                       private val detectionMode: DetectionMode,
                                                       private val listener: VehicleUpdateDetectionModeQueryListener) : DetectionModeListener {

    override fun onDetectionModeStatus(status: DetectionModeStatus) {
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.vehicleDetectionModeRequestId(vehicle, detectionMode))

        // Any status other than SUCCESS leaves local data untouched, but the listener is still
        // called.
        if (status == DetectionModeStatus.SUCCESS) {
            DriveKitVehicle.manageDetectionModeUpdate(vehicle, detectionMode)
        }

        listener.onResponse(status)
    }

}
