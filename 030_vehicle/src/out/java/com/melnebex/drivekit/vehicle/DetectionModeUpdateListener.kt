/*
 * Completes a request that changes the detection modes of two vehicles at once. When the status
 * arrives, it first unregisters the request listener under an id built from the same four
 * constructor values. Only on SUCCESS does it apply both updates locally. It then forwards the
 * status to the caller's listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.DetectionModeStatus
import com.melnebex.drivekit.vehicle.manager.VehicleUpdateDetectionModeQueryListener

internal class DetectionModeUpdateListener
(
        private val vehicle: Vehicle,
        private val detectionMode: DetectionMode,
        private val otherVehicle: Vehicle,
        private val otherDetectionMode: DetectionMode,
        private val listener: VehicleUpdateDetectionModeQueryListener
) {
    fun onDetectionModeStatus(status: DetectionModeStatus) {
        // The id must be built with the same values, in the same order, as at registration.
        // Swapping the two vehicles gives a different id, and the listener would stay registered.
        NetworkingTaskManager.unregisterRequestListener(
                VehicleRequestUrls.twoDetectionModesRequestId(
                        vehicle, detectionMode, otherVehicle, otherDetectionMode
                )
        )

        if (status == DetectionModeStatus.SUCCESS) {
            // The first vehicle's update passes false explicitly, while the other vehicle's update
            // uses the default. Keep this distinction and this order when changing the calls.
            DriveKitVehicle.manageDetectionModeUpdate(vehicle, detectionMode, false)
            DriveKitVehicle.manageDetectionModeUpdate(otherVehicle, otherDetectionMode)
        }

        // Reached for every status, after the local updates on success.
        listener.onResponse(status)
    }
}
