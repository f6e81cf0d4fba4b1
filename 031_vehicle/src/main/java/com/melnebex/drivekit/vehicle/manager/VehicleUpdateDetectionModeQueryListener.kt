package com.melnebex.drivekit.vehicle.manager

interface VehicleUpdateDetectionModeQueryListener {
    /**
     * Only a status is reported; the updated vehicle is read back from the local database.
     */
    fun onResponse(status: DetectionModeStatus)
}
