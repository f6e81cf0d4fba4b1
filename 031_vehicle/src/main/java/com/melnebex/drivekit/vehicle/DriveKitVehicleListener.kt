/*
 * A one-method callback, vehiclesUpdated, that passes no data to implementers.
 */
package com.melnebex.drivekit.vehicle

interface DriveKitVehicleListener {
    fun vehiclesUpdated()
}
