/*
 * Callback for a vehicle deletion that receives only a status and no vehicle.
 */
package com.melnebex.drivekit.vehicle.manager

interface VehicleDeleteQueryListener {
    fun onResponse(status: VehicleManagerStatus)
}
