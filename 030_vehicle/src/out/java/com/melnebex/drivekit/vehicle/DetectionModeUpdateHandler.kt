/*
 * Finishes a detection mode change for one vehicle once its request returns. It first unregisters
 * the request id built from the vehicle and mode, applies the new mode through
 * DriveKitVehicle.manageDetectionModeUpdate only on SUCCESS, and notifies the listener last, so it
 * sees the status after any local change.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.DetectionModeStatus
import com.melnebex.drivekit.vehicle.manager.VehicleUpdateDetectionModeQueryListener

internal class DetectionModeUpdateHandler(
    val vehicle: Vehicle,
    val detectionMode: DetectionMode,
    val listener: VehicleUpdateDetectionModeQueryListener
) {

    fun handleStatus(status: DetectionModeStatus) {
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.vehicleDetectionModeRequestId(
                vehicle,
                detectionMode
            )
        )
        if (status == DetectionModeStatus.SUCCESS) {
            DriveKitVehicle.manageDetectionModeUpdate(vehicle, detectionMode)
        }
        listener.onResponse(status)
    }
}
