/*
 * Handles the result of one request that changes the detection modes of two vehicles together. On
 * any status it first drops its registration under the id built from both vehicle and mode pairs.
 * Only on success does it apply both modes locally. Finally it passes the same status on to the
 * caller's listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.DetectionModeStatus
import com.melnebex.drivekit.vehicle.manager.VehicleUpdateDetectionModeQueryListener

internal class MultiVehicleDetectionModeUpdateCallback(private val vehicle: Vehicle,
                                                       private val detectionMode: DetectionMode,
                                                       private val otherVehicle: Vehicle,
                                                       private val otherDetectionMode: DetectionMode,
                                                       private val listener: VehicleUpdateDetectionModeQueryListener) : DetectionModeListener {

    override fun onDetectionModeStatus(status: DetectionModeStatus) {
        // The id is built from all four values in this order, so it has to match the id this
        // listener was registered under or the registration stays behind.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.twoDetectionModesRequestId(vehicle, detectionMode, otherVehicle, otherDetectionMode))

        if (status == DetectionModeStatus.SUCCESS) {
            // The first vehicle's update passes false explicitly, while the second call falls back
            // to the default for that third argument.
            DriveKitVehicle.manageDetectionModeUpdate(vehicle, detectionMode, false)

            DriveKitVehicle.manageDetectionModeUpdate(otherVehicle, otherDetectionMode)
        }

        listener.onResponse(status)
    }

}
