/*
 * Callback interface whose one method receives a VehicleManagerStatus for a rename query.
 */
package com.melnebex.drivekit.vehicle.manager

interface VehicleRenameQueryListener {
    fun onResponse(status: VehicleManagerStatus)
}
